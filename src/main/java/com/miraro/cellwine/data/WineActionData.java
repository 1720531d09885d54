/*
 * Mutable record of one wine action: which wine (by sha) and cellar it concerns, an action and an
 * operation string, descriptive wine fields, and four flags. Static factories build the common
 * remove, add and enjoy-now requests by filling only sha, cellar, action, operation and, when
 * given, an image URL, and leave everything else at its default. Most getters return fields as
 * stored, while a few derive values: defaults for cellar and image URL, a per-unit price, a
 * formatted price and a localized operation label. writeToParcel and the Parcel constructor must
 * list fields in the same order.
 */
package com.miraro.cellwine.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.miraro.cellwine.R;

import app.util.CurrencyHelper;
import app.util.NumberFormatter;

public class WineActionData implements Parcelable
{
    /**
     * Most string fields start as "", so getters return empty text rather than null for an
     * instance built by hand.
     */
    private String wineSha = "";
    private String action = "";
    private String operation = "";
    private String comment = "";
    private String origin = "";
    private String label = "";
    private String wineName = "";
    private String producer = "";
    private String region = "";
    private String country = "";
    private String cellarId = "";
    private String score = "";
    private String title = "";
    private String price = "";
    private String grapeVariety = "";
    private String bottleSize = "";
    private String wineType = "";
    private String appellation = "";
    private String volume = "";
    /**
     * These five start null and stay null until a setter or the Parcel assigns them.
     */
    private String reviewDate;
    private String tastingNotes;
    private String imageUrl;
    private String thumbnail;
    private String wineCode;

    /**
     * All flags start false, and none of the factories below sets any of them.
     */
    private boolean submitted = false;
    private boolean favorite = false;
    private boolean shared = false;
    private boolean enjoyNow = false;

    /**
     * Used by the factories and by callers that fill fields through setters, and every field keeps
     * its declared default.
     */
    public WineActionData()
    {

    }

    public static WineActionData createRemoveWine(String wineSha, String cellarId, String imageUrl)
    {
        WineActionData w = new WineActionData();
        w.setWineSha(wineSha);
        w.setCellarId(cellarId);
        w.setAction("removewine");
        // Removal is the only factory that sets operation to "delete".
        w.setOperation("delete");

        if (!"".equals(imageUrl))
        {
            w.setImageUrl(imageUrl);
        }
        return w;
    }

    public static WineActionData createAddWine(String wineSha, String cellarId)
    {
        WineActionData w = new WineActionData();
        w.setWineSha(wineSha);
        w.setCellarId(cellarId);
        w.setAction("addwine");
        return w;
    }

    public static WineActionData createAddWineWithImage(String wineSha, String cellarId, String imageUrl)
    {
        WineActionData w = new WineActionData();
        w.setWineSha(wineSha);
        w.setCellarId(cellarId);
        w.setAction("addwine");

        if (!"".equals(imageUrl))
        {
            w.setImageUrl(imageUrl);
        }
        return w;
    }

    public static WineActionData createEnjoyNow(String wineSha, String cellarId, String imageUrl)
    {
        WineActionData w = new WineActionData();
        w.setWineSha(wineSha);
        w.setCellarId(cellarId);
        w.setAction("addwine");
        // Enjoy-now is sent as an add with operation "enjoy_now", and the enjoyNow flag itself
        // stays false unless setEnjoyNow is called.
        w.setOperation("enjoy_now");

        if (!"".equals(imageUrl))
        {
            w.setImageUrl(imageUrl);
        }
        return w;
    }

    public String getOperation()
    {
        return operation;
    }

    public String getTitle()
    {
        return title;
    }

    public String getWineCode()
    {
        return wineCode;
    }

    public String getCellarId()
    {

        // cellarId can become null through setCellarId(null) or a null string in the Parcel, and
        // this maps it to "".
        if (cellarId == null)
            return "";

        return cellarId;
    }

    public String getScore()
    {
        return score;
    }

    public String getCountry()
    {
        return country;
    }

    public String getWineName()
    {
        return wineName;
    }

    public String getWineSha()
    {
        return wineSha;
    }

    public String getImageUrl()
    {

        if (imageUrl == null || "".equals(imageUrl))
        {
            return "http://";
        }

        return imageUrl;
    }

    public String getComment()
    {
        return comment;
    }

    public String getProducer()
    {
        return producer;
    }

    public String getOrigin()
    {
        return origin;
    }

    public String getRegion()
    {
        return region;
    }

    public String getLabel()
    {
        return label;
    }

    public String getWineType()
    {
        return wineType;
    }

    public String getVolume()
    {
        return volume;
    }

    public String getAction()
    {
        return action;
    }

    public String getAppellation()
    {
        return appellation;
    }

    public String getPrice()
    {
        return price;
    }

    public String getPricePerUnit()
    {
        Double unit = CurrencyHelper.getRate(volume);

        // An unparseable or empty price leaves price_double at 0.0, so the result is a zero
        // per-unit value rather than an exception.
        double price_double = 0.0;
        try
        {
            price_double = Double.parseDouble(this.price);
        } catch (NumberFormatException ex)
        {
            System.out.println("Could not parse " + ex);
        }

        // A rate of 0 returns "0" instead of dividing. Otherwise, price "30" with a rate of 1.5
        // gives 30 / 1.5 = 20.0 and the string "20.0".
        if (unit == 0)
        {
            return "0";
        }
        return price_double / unit + "";
    }

    public String getGrapeVariety()
    {
        return grapeVariety;
    }

    public String getFormattedPrice()
    {
        // An empty price returns "" without parsing, and non-numeric text such as "n/a" is caught
        // below and also gives "".
        if (this.getPrice().equals(""))
        {
            return "";
        }
        try
        {
            return NumberFormatter.formatCurrency(Double.valueOf(this.getPrice()));
        } catch (NumberFormatException ex)
        {
            return "";
        }
    }

    public String getBottleSize()
    {
        return bottleSize;
    }

    public String getThumbnail()
    {
        return thumbnail;
    }

    public String getReviewDate()
    {
        return reviewDate;
    }

    public boolean isFavorite()
    {
        return favorite;
    }

    public boolean isShared()
    {
        return shared;
    }

    public boolean isEnjoyNow()
    {
        return enjoyNow;
    }

    public boolean isSubmitted()
    {
        return submitted;
    }

    public String getOperationLabel(Context context)
    {
        // "buy" and "gift" are the only operations with a label, so "delete", "enjoy_now" and any
        // other value return "".
        if ("buy".equals(operation))
        {
            return context.getString(R.string.k_2_2_1_timeline_buy);
        } else if ("gift".equals(operation))
        {
            return context.getString(R.string.k_2_2_1_timeline_gift);
        }

        return "";
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    public void setOperation(String operation)
    {
        this.operation = operation;
    }

    public void setGrapeVariety(String grapeVariety)
    {
        this.grapeVariety = grapeVariety;
    }

    public void setFavorite(boolean favorite)
    {
        this.favorite = favorite;
    }

    public void setBottleSize(String bottleSize)
    {
        this.bottleSize = bottleSize;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setWineType(String wineType)
    {
        this.wineType = wineType;
    }

    public void setVolume(String volume)
    {
        this.volume = volume;
    }

    public void setAppellation(String appellation)
    {
        this.appellation = appellation;
    }

    public void setAction(String action)
    {
        this.action = action;
    }

    public void setWineCode(String wineCode)
    {
        this.wineCode = wineCode;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setScore(String score)
    {
        this.score = score;
    }

    public void setWineSha(String wineSha)
    {
        this.wineSha = wineSha;
    }

    public void setImageUrl(String url)
    {
        this.imageUrl = url;
    }

    public void setReviewDate(String reviewDate)
    {
        this.reviewDate = reviewDate;
    }

    public void setCellarId(String cellarId)
    {
        this.cellarId = cellarId;
    }

    public void setThumbnail(String thumbnail)
    {
        this.thumbnail = thumbnail;
    }

    /**
     * Sets submitted to true, and no setter in this class clears it again.
     */
    public void markSubmitted()
    {
        this.submitted = true;
    }

    public void setShared(boolean shared)
    {
        this.shared = shared;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public void setEnjoyNow(boolean enjoyNow)
    {
        this.enjoyNow = enjoyNow;
    }

    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        // The order here is the wire format: 21 strings, three flags, thumbnail, the enjoyNow
        // flag, then imageUrl. The Parcel constructor reads the same sequence, so any new field
        // must be added at the same position in both.
        out.writeString(wineSha);
        out.writeString(action);
        out.writeString(operation);
        out.writeString(comment);
        out.writeString(origin);
        out.writeString(label);
        out.writeString(wineName);
        out.writeString(producer);
        out.writeString(region);
        out.writeString(country);
        out.writeString(cellarId);
        out.writeString(score);
        out.writeString(title);
        out.writeString(price);
        out.writeString(grapeVariety);
        out.writeString(bottleSize);
        out.writeString(wineType);
        out.writeString(appellation);
        out.writeString(volume);
        out.writeString(reviewDate);
        out.writeString(tastingNotes);
        // Booleans are written as single bytes, 0x01 for true and 0x00 for false.
        out.writeByte((byte) (submitted ? 0x01 : 0x00));
        out.writeByte((byte) (favorite ? 0x01 : 0x00));
        out.writeByte((byte) (shared ? 0x01 : 0x00));
        out.writeString(thumbnail);
        out.writeByte((byte) (enjoyNow ? 0x01 : 0x00));
        out.writeString(imageUrl);
    }

    protected WineActionData(Parcel in)
    {
        // Each read must match the write at the same position, because a mismatch shifts every
        // later field.
        wineSha = in.readString();
        action = in.readString();
        operation = in.readString();
        comment = in.readString();
        origin = in.readString();
        label = in.readString();
        wineName = in.readString();
        producer = in.readString();
        region = in.readString();
        country = in.readString();
        cellarId = in.readString();
        score = in.readString();
        title = in.readString();
        price = in.readString();
        grapeVariety = in.readString();
        bottleSize = in.readString();
        wineType = in.readString();
        appellation = in.readString();
        volume = in.readString();
        reviewDate = in.readString();
        tastingNotes = in.readString();
        // Any non-zero byte reads as true.
        submitted = in.readByte() != 0x00;
        favorite = in.readByte() != 0x00;
        shared = in.readByte() != 0x00;
        thumbnail = in.readString();
        enjoyNow = in.readByte() != 0x00;
        // Read last because writeToParcel writes it last, even though the field is declared
        // earlier.
        imageUrl = in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel and size arrays of them, and createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<WineActionData> CREATOR = new Creator<WineActionData>()
    {
        @Override
        public WineActionData createFromParcel(Parcel in)
        {
            return new WineActionData(in);
        }

        @Override
        public WineActionData[] newArray(int size)
        {
            return new WineActionData[size];
        }
    };
}
