/*
 * Builds the main screen's pages from the server. onCreate wires tab taps to the pager and starts
 * loadTabs; when the tab list arrives, showTabs maps each entry's type through TAB_FRAGMENTS and
 * gives the pager and the tab bar matching lists, and on failure the error layout's retry view
 * calls loadTabs again. onCreate also calls AbManager's pullAb and adds the headless permission
 * fragment on a fresh start. When EnvironmentChecker reports a review version or channel, it
 * starts the review ads, which onDestroy destroys.
 */
package com.quavafen.stepaward.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obraren.sceneadsdk.support.functions.jindou_pendant.view.JindouFloatView2;
import com.obraren.tool.network.NetRequest;
import com.obraren.tool.network.response.IResponse;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.ab.AbManager;
import com.quavafen.stepaward.module.fragment.ClassifyWrapperFragment;
import com.quavafen.stepaward.module.fragment.DrinkWrapperFragment;
import com.quavafen.stepaward.module.fragment.KsVideoFragment;
import com.quavafen.stepaward.module.main.dialog.DialogCallback;
import com.quavafen.stepaward.module.main.dialog.ExitConfirmDialog;
import com.quavafen.stepaward.module.main.fragment.HandlePermissionFragment;
import com.quavafen.stepaward.module.main.review_ad.ReviewAdHelper;
import com.quavafen.stepaward.module.main.view.MainTabView;
import com.quavafen.stepaward.module.mine.MineFragment;
import com.quavafen.stepaward.module.mine.CountStepMoreMineFragment;
import com.quavafen.stepaward.module.mine.MoreStepMineFragment;
import com.quavafen.stepaward.module.step.fragment.HappySportAchievementFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import butterknife.Unbinder;
import unnamed.ApiPaths;
import unnamed.EnvironmentChecker;

/** The main screen: one page per tab that the server lists, and the tab bar that switches them. */
@Route(path = "/main/MainPage")
public class MainActivity extends AppCompatActivity {

    /** The tab fragments, by the name the server's tab list gives each tab. */
    static final Map<String, Class<? extends Fragment>> TAB_FRAGMENTS = new LinkedHashMap<>();

    static {
        // The keys must equal the type strings in the server's tab list, and any type with no key
        // here is skipped. The order of this map is not used, because the tab order comes from the
        // server.
        TAB_FRAGMENTS.put("DrinkWrapperFragment", DrinkWrapperFragment.class);
        TAB_FRAGMENTS.put("ClassifyWrapperFragment", ClassifyWrapperFragment.class);
        TAB_FRAGMENTS.put("KsVideoFragment", KsVideoFragment.class);
        TAB_FRAGMENTS.put("MineFragment", MineFragment.class);
        TAB_FRAGMENTS.put("CountStepMoreMineFragment", CountStepMoreMineFragment.class);
        TAB_FRAGMENTS.put("MoreStepMineFragment", MoreStepMineFragment.class);
        TAB_FRAGMENTS.put("HappySportAchievementFragment", HappySportAchievementFragment.class);
    }

    /**
     * These view fields are read right after the MainActivity_ViewBinding is made in onCreate, so
     * that binding has to run before any of them is used.
     */
    ViewPager mViewPager;
    MainTabView mTabView;
    FrameLayout mLoadingLayout;
    FrameLayout mErrorLayout;
    ConstraintLayout mRlContainerMain;
    FrameLayout mBannerContainer;
    JindouFloatView2 mJindouFloatView;

    private Unbinder mUnbinder;
    private ReviewAdHelper mReviewAdHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mUnbinder = new MainActivity_ViewBinding(this);
        // A tap switches the pager at once, without the smooth scroll.
        mTabView.setOnTabSelectedListener(position -> mViewPager.setCurrentItem(position, false));
        loadTabs();
        AbManager.getInstance().pullAb();
        // On recreation the fragment manager restores the fragment tagged "permission", so adding
        // it only on a fresh start keeps a single copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(new HandlePermissionFragment(), "permission").commit();
        }
        if (EnvironmentChecker.isReviewVersion() || EnvironmentChecker.isReviewChannel()) {
            // The same container is passed for both view arguments of the helper.
            mReviewAdHelper = new ReviewAdHelper(this, mBannerContainer, mBannerContainer);
            mReviewAdHelper.startRefreshing();
            mReviewAdHelper.loadPopupAd();
        }
    }

    /** The permission wizard returns here; the headless fragment that started it checks again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the fragment tagged "permission", which onCreate adds.
        getSupportFragmentManager().findFragmentByTag("permission").onActivityResult(requestCode, resultCode, data);
    }

    private void loadTabs() {
        // Shows loading and hides any earlier error, so a retry starts from a clean screen.
        mLoadingLayout.setVisibility(View.VISIBLE);
        mErrorLayout.setVisibility(View.GONE);
        NetRequest.build(ApiPaths.HomePaths.TAB).execute(new IResponse<JSONArray>() {
            @Override
            public void onSuccess(JSONArray tabs) {
                mLoadingLayout.setVisibility(View.GONE);
                showTabs(tabs);
            }

            @Override
            public void onFailure(String code, String msg) {
                mLoadingLayout.setVisibility(View.GONE);
                // The error layout stays up until its retry view calls loadTabs through onClick.
                mErrorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private void showTabs(JSONArray tabs) {
        final List<String> titles = new ArrayList<>();
        final List<Class<? extends Fragment>> pages = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            JSONObject tab = tabs.getJSONObject(i);
            // Entries whose type has no page class are dropped, and titles and pages are added
            // together so their indexes match. For example, the types DrinkWrapperFragment, Foo
            // and MineFragment give two pages, and index 1 is MineFragment.
            Class<? extends Fragment> page = TAB_FRAGMENTS.get(tab.getString("type"));
            if (page != null) {
                titles.add(tab.getString("title"));
                pages.add(page);
            }
        }
        // BEHAVIOR_SET_USER_VISIBLE_HINT makes the adapter call setUserVisibleHint, and pages
        // built on BaseFragment rely on those calls to run firstInit when they are first shown.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                // Each page is created by class name through the fragment factory, so every page
                // class needs a constructor the factory can use; the default factory needs a
                // public one with no arguments.
                return getSupportFragmentManager().getFragmentFactory()
                        .instantiate(getClassLoader(), pages.get(position).getName());
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // Keeps every page alive once it is made: with 4 pages the limit is 4. With no pages the
        // limit is still 1.
        mViewPager.setOffscreenPageLimit(Math.max(1, pages.size()));
        // The tab bar gets the same filtered titles, so tab i and page i always match.
        mTabView.setTabs(titles);
    }

    public void onClick(View view) {
        int id = view.getId();
        // The retry view loads the tabs again, while a tap on the cover layout only hides it.
        if (id == R.id.no_network_retry_view) {
            loadTabs();
        } else if (id == R.id.cover_layout) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens the exit dialog instead of leaving at once. The activity finishes only
        // when the dialog reports a cancelled dismissal, and onConfirm does nothing here.
        ExitConfirmDialog dialog = new ExitConfirmDialog(this);
        dialog.setListener(new DialogCallback() {
            @Override
            public void onDismiss(boolean cancelled) {
                if (cancelled) {
                    finish();
                }
            }

            @Override
            public void onConfirm() {
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Null unless the review ads were started in onCreate.
        if (mReviewAdHelper != null) {
            mReviewAdHelper.destroyAds();
        }
        // The views are unbound last, before the activity itself is destroyed.
        mUnbinder.unbind();
        super.onDestroy();
    }
}
