/*
 * Hosts one fragment screen inside a drawer layout. onCreate reads the two intent extras and falls
 * back to the dashboard with the menu button when either is missing. It then sets up the toolbar
 * and the drawer list, and places the chosen fragment only on first creation. A drawer tap turns
 * the row's stored type name back into a NavigationType and then confirms logout, ignores the
 * Touch ID row, or hands the type to Utils.navSlider. Static fields carry the drawer adapter and
 * the saved-search id between screens; the id is cleared when a finishing stock search is
 * destroyed.
 */
package com.tortevio.diarays.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.diarays.app.R;
import com.tortevio.diarays.Adapter.NavigationAdapter;
import com.tortevio.diarays.Async.AppServiceIntAsync;
import com.tortevio.diarays.Dialog.YesNoDialog;
import com.tortevio.diarays.Fragment.CompareStoneFragment;
import com.tortevio.diarays.Fragment.DashboardFragment;
import com.tortevio.diarays.Fragment.DiamondResultFragment;
import com.tortevio.diarays.Fragment.DiamondSearchFragment;
import com.tortevio.diarays.Fragment.MyAccountFragment;
import com.tortevio.diarays.Fragment.MyDemandFragment;
import com.tortevio.diarays.Fragment.NotificationFragment;
import com.tortevio.diarays.Fragment.PurchaseListFragment;
import com.tortevio.diarays.Fragment.ReadyForPickupFragment;
import com.tortevio.diarays.Fragment.RecentSearchFragment;
import com.tortevio.diarays.Fragment.SavedSearchFragment;
import com.tortevio.diarays.Model.NavigationModel;
import com.tortevio.diarays.Model.RequestModel;
import com.tortevio.diarays.Model.ResponseIntModel;
import com.tortevio.diarays.Utility.AppEnum;
import com.tortevio.diarays.Utility.AppInterface;
import com.tortevio.diarays.Utility.Utils;

import java.util.ArrayList;

/**
 * Host of every fragment screen. The extra "NAVIGATIONTYPE" picks the fragment and
 * "NAVIGATIONBTNTYPE" the toolbar button: the drawer's menu button (NAV_SLIDER), a back arrow
 * (NAV_BACK) or none (NAV_BLANK). Each fragment puts its own custom view into the toolbar.
 */
public class NavigationActivity extends AppCompatActivity {

    /**
     * The drawer adapter of the last created instance; DashboardFragment refreshes it after
     * turning Touch ID on.
     */
    public static NavigationAdapter navigationAdapter;
    /**
     * Set by RecentSearchListAdapter and read by DiamondSearchFragment.
     */
    public static int globalSavesearchId;
    public static int globalSavesearchTotalStone;
    public static boolean globalSavesearchIdBoolean;

    private Activity activity = this;
    private Utils utils;
    private DrawerLayout drawerLayout;
    private RecyclerView rcvNavigation;
    /**
     * Replaced by setNavigationList; the click listener reads this field at click time, so it
     * always sees the current list.
     */
    private ArrayList<NavigationModel> arrNavigationList = new ArrayList<>();
    private AppEnum.NavigationType navigationType;
    private AppEnum.NavigationBtnType navigationBtnType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        utils = new Utils();
        // getSerializableExtra returns null when the extra is absent, which the fallbacks below
        // handle.
        navigationType = (AppEnum.NavigationType) getIntent().getSerializableExtra("NAVIGATIONTYPE");
        navigationBtnType = (AppEnum.NavigationBtnType) getIntent().getSerializableExtra("NAVIGATIONBTNTYPE");
        // Without extras the screen falls back to the dashboard with the drawer.
        if (navigationType == null) {
            navigationType = AppEnum.NavigationType.DASHBOARD;
        }
        if (navigationBtnType == null) {
            navigationBtnType = AppEnum.NavigationBtnType.NAV_SLIDER;
        }
        // initView must come first, because setActionBar locks drawerLayout and setNavigationList
        // fills rcvNavigation.
        initView();
        setActionBar();
        setNavigationList();
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            openFragment();
        }
    }

    private void initView() {
        drawerLayout = findViewById(R.id.drawerLayout);
        rcvNavigation = findViewById(R.id.rcvNavigation);
    }

    private void setActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because a toolbar was just installed.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // navigationBtnType is never null at this point thanks to the fallback in onCreate, so the
        // switch cannot throw.
        switch (navigationBtnType) {
            case NAV_SLIDER:
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
                break;
            case NAV_BACK:
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
                // Locked closed, the drawer cannot be swiped open, so the back arrow stays the
                // only way out of the screen.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
            default:
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                break;
        }
    }

    /**
     * Drawer rows: the raw id is a NavigationType name and the icon a drawable id as a string, as
     * NavigationAdapter expects.
     */
    private void setNavigationList() {
        arrNavigationList = new ArrayList<>();
        addNavigationRow(R.string.dashboard, AppEnum.NavigationType.DASHBOARD, R.drawable.ic_menu);
        addNavigationRow(R.string.searchStock, AppEnum.NavigationType.STOCK_SEARCH, R.drawable.ic_select_all);
        addNavigationRow(R.string.newArrivalStock, AppEnum.NavigationType.NEW_ARRIVAL_STOCK, R.drawable.ic_up_arrow);
        addNavigationRow(R.string.priceRevisedStock, AppEnum.NavigationType.PRICE_REVISED_STOCK, R.drawable.ic_down_arrow);
        addNavigationRow(R.string.exclusiveStone, AppEnum.NavigationType.EXCLUSIVE_SEARCH, R.drawable.ic_star);
        addNavigationRow(R.string.myWatchList, AppEnum.NavigationType.WATCH_LIST, R.drawable.ic_watchlist);
        addNavigationRow(R.string.myCart, AppEnum.NavigationType.MY_CART, R.drawable.ic_cart);
        addNavigationRow(R.string.holdRequest, AppEnum.NavigationType.HOLD_REQUEST, R.drawable.ic_h);
        addNavigationRow(R.string.compareStone, AppEnum.NavigationType.COMPARE_STONES, R.drawable.ic_compare_stone);
        addNavigationRow(R.string.myPurchaseList, AppEnum.NavigationType.MY_PURCHASE, R.drawable.ic_add_to_cart);
        addNavigationRow(R.string.trackYourStone, AppEnum.NavigationType.TRACK_YOUR_STONE, R.drawable.ic_export);
        addNavigationRow(R.string.nav_ready_for_confirm, AppEnum.NavigationType.READY_FOR_CONFIRM, R.drawable.ic_copy_detail);
        addNavigationRow(R.string.readyForPickup, AppEnum.NavigationType.READY_FOR_PICKUP, R.drawable.ic_a);
        addNavigationRow(R.string.savedSearch, AppEnum.NavigationType.SAVED_SEARCH, R.drawable.ic_gallery_image);
        addNavigationRow(R.string.recentSearch, AppEnum.NavigationType.RECENT_SEARCH, R.drawable.ic_eraser);
        addNavigationRow(R.string.myDemand, AppEnum.NavigationType.MY_DEMAND, R.drawable.ic_m);
        addNavigationRow(R.string.notification, AppEnum.NavigationType.NOTIFICATION, R.drawable.ic_email_stone);
        addNavigationRow(R.string.myAccount, AppEnum.NavigationType.MY_ACCOUNT, R.drawable.ic_plus_persone);
        addNavigationRow(R.string.nav_enable_touch_id, AppEnum.NavigationType.ENABLE_TOUCH_ID, R.drawable.ic_logo);
        addNavigationRow(R.string.nav_log_out, AppEnum.NavigationType.LOG_OUT, R.drawable.ic_clear_selection);

        // Kept in a static field so other screens can refresh it; each new instance of this
        // activity replaces it.
        navigationAdapter = new NavigationAdapter(activity, arrNavigationList, new NavigationAdapter.OnNavigationOrFooterClickInterface() {
            @Override
            public void onNavOrFooterClick(int position) {
                // The position indexes arrNavigationList, and the row's raw id is the enum name,
                // so it converts back to the same type; for example "MY_CART" gives MY_CART.
                onNavigationClick(AppEnum.NavigationType.getStringToNavigationType(arrNavigationList.get(position).getRawId()));
            }
        });
        rcvNavigation.setLayoutManager(new LinearLayoutManager(activity));
        rcvNavigation.setAdapter(navigationAdapter);
    }

    private void addNavigationRow(int title, AppEnum.NavigationType type, int icon) {
        NavigationModel navigationModel = new NavigationModel();
        navigationModel.setTitle(getResources().getString(title));
        // Stores the constant's name, for example "LOG_OUT", which the click listener above parses
        // back.
        navigationModel.setRawId(type.name());
        navigationModel.setImageIcon(String.valueOf(icon));
        arrNavigationList.add(navigationModel);
    }

    private void onNavigationClick(AppEnum.NavigationType type) {
        switch (type) {
            case ENABLE_TOUCH_ID:
                // The row's switch stores the choice itself.
                break;
            case LOG_OUT:
                // Closes the drawer before the confirmation dialog, so a cancelled logout leaves
                // it closed.
                drawerLayout.closeDrawer(GravityCompat.START);
                new YesNoDialog(activity, getResources().getString(R.string.msgLogout), new AppInterface.OnYesNoClickInterface() {
                    @Override
                    public void onYesNoClickInterface() {
                        // Runs only when the user confirms.
                        callLogoutAPI();
                    }
                });
                break;
            default:
                drawerLayout.closeDrawer(GravityCompat.START);
                // Other rows close the drawer and pass the chosen type to Utils.navSlider.
                utils.navSlider(activity, type);
                break;
        }
    }

    private void openFragment() {
        Fragment fragment;
        // Several types share one fragment class, for example WATCH_LIST and MY_CART; the
        // arguments carry the type, which is the only difference between those cases here.
        switch (navigationType) {
            case STOCK_SEARCH:
            case NEW_ARRIVAL_STOCK:
            case PRICE_REVISED_STOCK:
                fragment = new DiamondSearchFragment();
                break;
            case SEARCH_RESULT:
            case EXCLUSIVE_SEARCH:
            case WATCH_LIST:
            case MY_CART:
            case HOLD_REQUEST:
                fragment = new DiamondResultFragment();
                break;
            case COMPARE_STONES:
                fragment = new CompareStoneFragment();
                break;
            case MY_PURCHASE:
            case TRACK_YOUR_STONE:
                fragment = new PurchaseListFragment();
                break;
            case READY_FOR_CONFIRM:
            case READY_FOR_PICKUP:
                fragment = new ReadyForPickupFragment();
                break;
            case SAVED_SEARCH:
                fragment = new SavedSearchFragment();
                break;
            case RECENT_SEARCH:
                fragment = new RecentSearchFragment();
                break;
            case MY_DEMAND:
                fragment = new MyDemandFragment();
                break;
            case NOTIFICATION:
                fragment = new NotificationFragment();
                break;
            case MY_ACCOUNT:
                fragment = new MyAccountFragment();
                break;
            default:
                // Catches DASHBOARD and every type without its own case, such as ENABLE_TOUCH_ID
                // or LOG_OUT. navigationType is reset so the fragment argument and the onDestroy
                // check both see DASHBOARD.
                navigationType = AppEnum.NavigationType.DASHBOARD;
                fragment = new DashboardFragment();
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("NAVIGATIONTYPE", navigationType);
        fragment.setArguments(bundle);
        // replace drops any fragment already in flContainer; the commit runs asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commit();
    }

    private void callLogoutAPI() {
        RequestModel requestModel = new RequestModel();
        requestModel.setUserID(utils.getUserID(activity));
        new AppServiceIntAsync(activity, requestModel, AppEnum.ServiceCallType.LOGOUT, true, new AppInterface.OnApiResponseIntData() {
            @Override
            public void onApiResponseIntData(ResponseIntModel model) {
                // The app is logged out only when the service call succeeds.
                utils.callLogoutApp(activity);
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /********************** Override Method of Activity Start *********************/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up button set up in setActionBar.
        if (item.getItemId() == android.R.id.home) {
            if (navigationBtnType == AppEnum.NavigationBtnType.NAV_SLIDER) {
                drawerLayout.openDrawer(GravityCompat.START);
            } else {
                // Goes through this class's onBackPressed, so an open drawer would close before
                // the screen is left.
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The fragments ask for storage through the activity, so the answer is handed on to the one
     * shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The activity's own handling runs first; only the fragment currently in flContainer
        // receives the result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flContainer);
        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * A stock search opened from a recent search edits that search until the user leaves it; the
     * next search starts without its id.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is only being recreated, for example after
        // rotation, so the saved-search id survives that and is cleared only when a stock search
        // screen is really left.
        if (navigationType == AppEnum.NavigationType.STOCK_SEARCH && isFinishing()) {
            globalSavesearchId = 0;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer instead of leaving the screen; a second back leaves.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }
}
