/*
 * Turns one-line requests from screens into LiveData subscriptions. Each method fetches a
 * ViewModel through ViewModelProvider on the held activity, calls one of its query getters with
 * the caller's arguments, and observes the returned LiveData with the activity as LifecycleOwner.
 * ViewModelProvider returns the same instance per ViewModel class within one activity, so calls to
 * the same class, such as MemberWineViewModel, DrinkViewModel or CatalogViewModel, share state.
 * LiveData.observe must be called on the main thread, so these methods must be too. The method
 * names often differ from the getters they reach, so the getter named in each method is what
 * decides the data.
 */
package app.data;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.activity.Cellar;
import app.activity.MemberPromotion;
import app.activity.WineRecord;
import app.viewmodel.ActivityWineViewModel;
import app.viewmodel.CatalogViewModel;
import app.viewmodel.CountViewModel;
import app.viewmodel.DrinkViewModel;
import app.viewmodel.GlobalWineViewModel;
import app.viewmodel.MemberViewModel;
import app.viewmodel.MemberWineViewModel;
import app.viewmodel.PostViewModel;
import app.viewmodel.RegionViewModel;
import app.viewmodel.TastingViewModel;
import app.viewmodel.WineListViewModel;
import app.data.wine.CellarDao;
import app.data.wine.MemberActivityDao;
import app.data.wine.MemberPromotionDao;
import app.data.wine.MemberWineDao;
import app.data.wine.WineVintageDao;

import com.miraro.cellwine.room.local_storage_data.GlobalWine;
import com.miraro.cellwine.room.local_storage_data.Member;
import com.miraro.cellwine.room.local_storage_data.MemberWine;
import com.miraro.cellwine.room.local_storage_data.MemberWinePost;
import com.miraro.cellwine.room.local_storage_data.joinData.ActivityWithWine;

import java.util.ArrayList;
import java.util.List;

/**
 * Convenience facade that wires a Fragment/Activity lifecycle to the ViewModel layer.
 *
 * Each method does the same three things: resolves (or creates) the ViewModel instance
 * scoped to the activity, fires the appropriate LiveData query, and registers the caller's
 * Observer so it only runs while the owning lifecycle is active — no manual cleanup needed.
 *
 * All registrations use the FragmentActivity as the LifecycleOwner, meaning they auto-cancel
 * when the activity is destroyed.
 */
public class ViewModelObservers {

    /**
     * Serves as both the ViewModelStoreOwner and the LifecycleOwner, so an observer registered
     * from a fragment through this class lives until the activity is destroyed, not until the
     * fragment is. A null activity makes every method return without registering, and the observer
     * is never called.
     */
    FragmentActivity activity;

    /**
     * Only stores the activity; no ViewModel is created until a method is called.
     */
    public ViewModelObservers(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Passes wineId to MemberWineViewModel.getMemberWine. Each call attaches the observer again;
     * LiveData ignores a second registration only when both the LiveData and the observer object
     * are the same, so calling from a repeating hook such as onResume can stack observers.
     */
    public void observeMemberWine(String wineId, androidx.lifecycle.Observer<MemberWine> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(MemberWineViewModel.class)
                .getMemberWine(wineId).observe(activity,
                observer);
    }

    /**
     * Hands the whole MemberWine to countSimilarWines, whose result is a MemberWine array.
     */
    public void observeMemberWineGroup(MemberWine wine,
                                    androidx.lifecycle.Observer<MemberWine[]> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(MemberWineViewModel.class)
                .countSimilarWines(wine).observe(activity,
                observer);
    }

    /**
     * Takes the same argument and gives the same result type as observeMemberWineGroup, but the
     * query is findMemberWines.
     */
    public void observeWineMatches(MemberWine wine,
                                   androidx.lifecycle.Observer<MemberWine[]> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(MemberWineViewModel.class)
                .findMemberWines(wine).observe(activity,
                observer);
    }

    /**
     * The cellar id goes to getWineStats unchanged, and the result is an array of
     * CellarOption.
     */
    public void observeOtherCellars(String cellarId,
                                      androidx.lifecycle.Observer<MemberWineDao.CellarOption[]> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(MemberWineViewModel.class)
                .getWineStats(cellarId).observe(activity, observer);
    }

    /**
     * getWineStatsAll takes no cellar, unlike getWineStats in observeOtherCellars, and emits a
     * single WineTotals.
     */
    public void observeWineTotals(androidx.lifecycle.Observer<MemberWineDao.WineTotals> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(MemberWineViewModel.class)
                .getWineStatsAll().observe(activity,
                observer);
    }

    /**
     * This is served by RegionViewModel. The search keywords arrive as a list of WineRecord objects.
     */
    public void observeSearchKeywords(androidx.lifecycle.Observer<java.util.List<WineRecord>> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(RegionViewModel.class)
                .getRegions().observe(activity,
                observer);
    }

    /**
     * keyword is handed to getRegion unchanged, and a single WineRecord is emitted.
     */
    public void observeSearchKeyword(String keyword,
                                  androidx.lifecycle.Observer<WineRecord> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(RegionViewModel.class)
                .getRegion(keyword).observe(activity,
                observer);
    }

    /**
     * Reads CountViewModel.getMemberCount and forwards its Integer untouched.
     */
    public void observeShippingListCount(androidx.lifecycle.Observer<Integer> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(CountViewModel.class)
                .getMemberCount().observe(activity,
                observer);
    }

    /**
     * postId goes to PostViewModel.getPost; observePostByMemberWineId below reaches a different
     * query, getPostById, with an Integer.
     */
    public void observePostById(String postId,
                                  androidx.lifecycle.Observer<MemberWinePost> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(PostViewModel.class)
                .getPost(postId).observe(activity,
                observer);
    }

    /**
     * memberWineId is boxed and forwarded unchanged, so a null id reaches getPostById.
     */
    public void observePostByMemberWineId(Integer memberWineId,
                                androidx.lifecycle.Observer<MemberWinePost> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(PostViewModel.class)
                .getPostById(memberWineId).observe(activity, observer);
    }

    /**
     * Passes cwWineId to getPosts, which emits an array of posts rather than a single one.
     */
    public void observePostsByCwWineId(String cwWineId,
                                   androidx.lifecycle.Observer<MemberWinePost[]> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(PostViewModel.class)
                .getPosts(cwWineId).observe(activity,
                observer);
    }

    /**
     * Counts through MemberWineViewModel.countMemberWines with the cellar id as given, emitting an
     * Integer.
     */
    public void observeCellarTotalQuantity(String cellarId,
                                   androidx.lifecycle.Observer<Integer> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(MemberWineViewModel.class)
                .countMemberWines(cellarId).observe(activity, observer);
    }

    /**
     * actions is handed to getWinesByIds as given. It shares the VintageStats result type with
     * observeVintageRange.
     */
    public void observeVintageRangeForActions(ArrayList<String> actions,
                              androidx.lifecycle.Observer<WineVintageDao.VintageStats> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(WineListViewModel.class)
                .getWinesByIds(actions).observe(activity,
                observer);
    }

    /**
     * Uses DrinkViewModel.getDrinkList, whose result type is BottleTotals.
     */
    public void observeBottleTotals(androidx.lifecycle.Observer<MemberActivityDao.BottleTotals> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(DrinkViewModel.class)
                .getDrinkList().observe(activity,
                observer);
    }

    /**
     * observeActivities and observeActivitiesByAction use ActivityWineViewModel. observeActivitiesOf and
     * observeActivitiesForMemberWine use DrinkViewModel. All four emit a list of ActivityWithWine.
     */
    public void observeActivities(androidx.lifecycle.Observer<List<ActivityWithWine>> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(ActivityWineViewModel.class)
                .getActivities().observe(activity,
                observer);
    }

    /**
     * Hands the whole MemberWine to DrinkViewModel.getSimilarWines.
     */
    public void observeActivitiesOf(MemberWine wine,
                                    androidx.lifecycle.Observer<List<ActivityWithWine>> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(DrinkViewModel.class)
                .getSimilarWines(wine).observe(activity,
                observer);
    }

    /**
     * memberWineId is a String here and goes to getWinesByType unchanged.
     */
    public void observeActivitiesForMemberWine(String memberWineId,
                                        androidx.lifecycle.Observer<List<ActivityWithWine>> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(DrinkViewModel.class)
                .getWinesByType(memberWineId).observe(activity,
                observer);
    }

    /**
     * This method passes the list object itself to getActivitiesFor rather than building a new
     * one.
     */
    public void observeActivitiesByAction(List<String> actions,
                                    androidx.lifecycle.Observer<List<ActivityWithWine>> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(ActivityWineViewModel.class)
                .getActivitiesFor(actions).observe(activity,
                observer);
    }

    /**
     * CatalogViewModel backs all four cellar methods. The results are Cellar rows, a count, and
     * CellarTotals.
     */
    public void observeActiveCellars(androidx.lifecycle.Observer<Cellar[]> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(CatalogViewModel.class)
                .getAllShelves().observe(activity,
                observer);
    }

    /**
     * cellarId goes to CatalogViewModel.getWineById, and one Cellar is emitted.
     */
    public void observeCellarById(String cellarId,
                                   androidx.lifecycle.Observer<Cellar> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(CatalogViewModel.class)
                .getWineById(cellarId).observe(activity,
                observer);
    }

    /**
     * Reads CatalogViewModel.getCount, which takes no argument.
     */
    public void observeActiveCellarCount(androidx.lifecycle.Observer<Integer> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(CatalogViewModel.class)
                .getCount().observe(activity,
                observer);
    }

    /**
     * cellarId goes to getStyleCounts, which emits CellarTotals.
     */
    public void observeCellarTotals(String cellarId,
                                   androidx.lifecycle.Observer<CellarDao.CellarTotals> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(CatalogViewModel.class)
                .getStyleCounts(cellarId).observe(activity,
                observer);
    }

    /**
     * Both ids are boxed and forwarded unchanged. Nothing here checks their order or null.
     */
    public void observeWinesByCellarAndWine(Integer cellarId, Integer cwWineId,
                                    androidx.lifecycle.Observer<MemberWine[]> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(MemberWineViewModel.class)
                .getMemberWinesByRange(cellarId, cwWineId).observe(activity,
                observer);
    }

    /**
     * This uses DrinkViewModel.getEnjoyNowList, which emits BuyStats. observeDrinkStats reads
     * getEnjoyNowSummary for DrinkStats.
     */
    public void observeBuyStats(androidx.lifecycle.Observer<MemberActivityDao.BuyStats> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(DrinkViewModel.class)
                .getEnjoyNowList().observe(activity,
                observer);
    }

    /**
     * The count comes from DrinkViewModel, unlike observeShippingListCount and observeActiveCellarCount.
     */
    public void observeDrinkCount(androidx.lifecycle.Observer<Integer> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(DrinkViewModel.class)
                .getDrinkCount().observe(activity,
                observer);
    }

    /**
     * getEnjoyNowSummary takes no argument.
     */
    public void observeDrinkStats(androidx.lifecycle.Observer<MemberActivityDao.DrinkStats> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(DrinkViewModel.class)
                .getEnjoyNowSummary().observe(activity,
                observer);
    }

    /**
     * The no-argument counterpart of observeVintageRangeForActions, going through getAllWinesList.
     */
    public void observeVintageRange(androidx.lifecycle.Observer<WineVintageDao.VintageStats> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(WineListViewModel.class)
                .getAllWinesList().observe(activity,
                observer);
    }

    /**
     * Both GlobalWine methods take a wineId. observeInventory emits a MemberWine through
     * GlobalWineViewModel, while observeMemberWine uses MemberWineViewModel.
     */
    public void observeGlobalWine(String wineId,
                                  androidx.lifecycle.Observer<GlobalWine> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(GlobalWineViewModel.class)
                .getGlobalWine(wineId).observe(activity,
                observer);
    }

    public void observeInventory(String wineId,
                                    androidx.lifecycle.Observer<MemberWine> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(GlobalWineViewModel.class)
                .getMemberWine(wineId).observe(activity,
                observer);
    }

    /**
     * TastingViewModel backs both promotion methods. getTastings yields PromotionCounts and
     * getTastingNotes yields a MemberPromotion.
     */
    public void observePromotionCounts(androidx.lifecycle.Observer<MemberPromotionDao.PromotionCounts> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(TastingViewModel.class)
                .getTastings().observe(activity,
                observer);
    }

    public void observeRatingPromotion(androidx.lifecycle.Observer<MemberPromotion> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(TastingViewModel.class)
                .getTastingNotes().observe(activity,
                observer);
    }

    /**
     * getMember takes no id, so a single Member is observed.
     */
    public void observeMember(androidx.lifecycle.Observer<Member> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(MemberViewModel.class)
                .getMember().observe(activity,
                observer);
    }

    /**
     * getMemberWines takes no filter and emits its result as a MemberWine array.
     */
    public void observeAllWines(androidx.lifecycle.Observer<MemberWine[]> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(MemberWineViewModel.class)
                .getMemberWines().observe(activity,
                observer);
    }

    /**
     * cellarId goes to getMemberWinesByType unchanged.
     */
    public void observeWinesByCellar(String cellarId,
                                        androidx.lifecycle.Observer<MemberWine[]> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(MemberWineViewModel.class)
                .getMemberWinesByType(cellarId).observe(activity,
                observer);
    }

    /**
     * cwWineId goes to getMemberWinesByRegion unchanged.
     */
    public void observeWinesByCwWineId(String cwWineId,
                                           androidx.lifecycle.Observer<MemberWine[]> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(MemberWineViewModel.class)
                .getMemberWinesByRegion(cwWineId).observe(activity,
                observer);
    }

    /**
     * globalWineSha goes to getMemberWinesByCountry unchanged.
     */
    public void observeWinesByGlobalWineShaGrouped(String globalWineSha,
                                          androidx.lifecycle.Observer<MemberWine[]> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(MemberWineViewModel.class)
                .getMemberWinesByCountry(globalWineSha).observe(activity,
                observer);
    }

    /**
     * globalWineSha and vintage go to getMemberWinesByPair in that order; both are Strings, so
     * swapped arguments would still compile.
     */
    public void observeWinesByGlobalWineShaAndVintage(String globalWineSha, String vintage,
                                               androidx.lifecycle.Observer<MemberWine[]> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(MemberWineViewModel.class)
                .getMemberWinesByPair(globalWineSha, vintage).observe(activity,
                observer);
    }

    /**
     * Arguments go to getMemberWinesByTriple in sha, volume, vintage order; because all three are
     * Strings, a call that mixes up volume and vintage compiles and only gives wrong matches at
     * run time.
     */
    public void observeWinesByGlobalWineShaVolumeVintage(String globalWineSha, String volume, String vintage,
                                                 androidx.lifecycle.Observer<MemberWine[]> observer) {
        if (activity == null) return;
        new ViewModelProvider(activity).get(MemberWineViewModel.class)
                .getMemberWinesByTriple(globalWineSha, volume, vintage).observe(activity,
                observer);
    }

}
