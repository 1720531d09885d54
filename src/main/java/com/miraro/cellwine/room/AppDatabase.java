/*
 * Declares the app's Room database. Each entity in the annotation maps to a table, and the listed
 * converters turn field types that Room cannot store as columns into storable values. Room
 * generates a subclass that implements each abstract accessor, so every DAO it returns works on
 * this database's tables. Callers reach the stored data only through these DAO methods, on an
 * instance built elsewhere with Room's builder.
 */
package com.miraro.cellwine.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import app.activity.Cellar;
import app.activity.MemberActivity;
import app.activity.MemberPromotion;
import app.activity.ShippingList;
import app.activity.WineRecord;
import app.data.wine.ActivityListDao;
import app.data.wine.CellarDao;
import app.data.wine.MemberActivityDao;
import app.data.wine.MemberDao;
import app.data.wine.MemberNotificationDao;
import app.data.wine.MemberPromotionDao;
import app.data.wine.MemberSearchKeywordDao;
import app.data.wine.MemberShippingListDao;
import app.data.wine.MemberWineDao;
import app.data.wine.MemberWinePostDao;
import app.data.wine.WineDao;
import app.data.wine.WineVintageDao;

import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.Member;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.MemberWinePost;

import notification.MemberNotification;

import converter.AromaConverter;
import converter.ExtraConverter;
import converter.GlobalWineCommodityConverter;
import converter.MemberConverter;
import converter.MemberWineConverter;
import converter.PostDetailConverter;
import converter.PostImagesConverter;
import converter.RatingConverter;
import converter.StringSetConverter;
import converter.TastingPostCommentConverter;

/**
 * Room checks the entities' schemas against this version number. Changing a listed entity's
 * columns without raising it makes Room refuse to open the stored database. With exportSchema set
 * to false, no schema file is written at build time.
 */
@Database(entities = {MemberWine.class, Cellar.class, MemberActivity.class,
        ShippingList.class, Member.class,  MemberNotification.class,
        GlobalWine.class, MemberWinePost.class, WineRecord.class, MemberPromotion.class}, exportSchema = false, version = 32)
@TypeConverters({RatingConverter.class, StringSetConverter.class, PostImagesConverter.class,
        PostDetailConverter.class, AromaConverter.class, MemberWineConverter.class, TastingPostCommentConverter.class, MemberConverter.class, ExtraConverter.class, GlobalWineCommodityConverter.class})
public abstract class AppDatabase extends RoomDatabase {
    // Room's generated subclass supplies the body of every accessor below, each bound to this
    // database instance.
    public abstract MemberActivityDao memberActivityDao();

    public abstract ActivityListDao activityListDao();

    public abstract CellarDao cellarDao();

    public abstract WineVintageDao wineVintageDao();

    public abstract WineDao wineDao();

    public abstract MemberDao memberDao();

    public abstract MemberNotificationDao memberNotificationDao();

    public abstract MemberPromotionDao memberPromotionDao();

    public abstract MemberSearchKeywordDao memberSearchKeywordDao();

    public abstract MemberShippingListDao memberShippingListDao();

    public abstract MemberWineDao memberWineDao();

    public abstract MemberWinePostDao memberWinePostDao();
}
