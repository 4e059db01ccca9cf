/*
 * Hosts three pages in a ViewPager under a bottom QMUI tab segment, with a container for a banner
 * ad. initData builds the tabs first, then the pager and its fragments, then shows the privacy
 * dialog and starts the ad loads. Each page change posts a FragmentChangeEvent saying whether the
 * first page is now in front. The first visit to each page position calls loadDialogAd.
 */
package com.pelsarix.newwallpager;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pelsarix.newwallpager.ad.AdManager;
import com.pelsarix.newwallpager.ad.AdManager2;
import com.pelsarix.newwallpager.base.BaseActivity;
import com.pelsarix.newwallpager.base.BaseFragment;
import com.pelsarix.newwallpager.entity.FragmentChangeEvent;
import com.pelsarix.newwallpager.fragment.AutoPlayFeedFragment;
import com.pelsarix.newwallpager.fragment.SettingFragment;
import com.pelsarix.newwallpager.fragment.Tab2Fragment;
import com.pelsarix.newwallpager.view.PrivacyDialog;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITab;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Page fragments in tab order: index i is shown under the i-th tab added in initTabs, so the
     * two orders must change together.
     */
    private ArrayList<BaseFragment> fragments;

    //记录已经切换到过的页面，首次切换到某页时加载一次弹窗广告
    private Map<String, Boolean> loadedTabs = new HashMap<>();

    /**
     * Fixed-list adapter whose count is the list size. FragmentPagerAdapter keeps its fragments in
     * the FragmentManager, so getItem runs for a position only when no fragment exists for it yet.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        private List<BaseFragment> fragments;

        public TabPagerAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
            super(fragmentManager);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
                return this.fragments.get(position);
        }
    }

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new AutoPlayFeedFragment());
        fragments.add(new Tab2Fragment());
        fragments.add(new SettingFragment());

        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // position==0 is true only for AutoPlayFeedFragment, the first page.
                EventBus.getDefault().post(new FragmentChangeEvent(position==0));

                // Keys are positions as strings, e.g. "2" for the third page. Once a key is
                // stored, later visits to that page skip loadDialogAd.
                if (!loadedTabs.containsKey(String.valueOf(position))) {
                    // 第一次切换到这一页
                    loadedTabs.put(String.valueOf(position), true);
                    loadDialogAd();
                }
            }
        });
        // false keeps the tabs built in initTabs instead of taking titles from the adapter, which
        // defines none.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    /**
     * Every tab uses a bold default typeface, 13 sp text in both states, and grey 0xFF8E8E8E text
     * that turns white when selected. Icons swap between unchecked and checked mipmaps rather than
     * being tinted.
     */
    private void initTabs() {
        // One builder is reused for all three tabs, and settings carry over between builds, so
        // each tab sets its own drawables, text and colours before build(this).
        QMUITabBuilder tabBuilder = tabSegment.tabBuilder();
        tabBuilder.setTypeface(null, Typeface.DEFAULT_BOLD);
        tabBuilder.setSelectedIconScale(1.0F);
        tabBuilder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        tabBuilder.setDynamicChangeIconColor(false);

        // 普通状态时的 drawable
        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_uncheck));
        // 选中状态时的 drawable
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab1_checked));
        tabBuilder.setText("动态壁纸");
        tabBuilder.setColor(0xFF8E8E8E, Color.WHITE);
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab = tabBuilder.build(this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_uncheck));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.tab2_checked));
        tabBuilder.setText("静态壁纸");
        tabBuilder.setColor(0xFF8E8E8E, Color.WHITE);
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab2 = tabBuilder.build(this);

        tabBuilder.setNormalDrawable(ContextCompat.getDrawable(this, R.mipmap.me_uncheck));
        tabBuilder.setSelectedDrawable(ContextCompat.getDrawable(this, R.mipmap.me_checked));
        tabBuilder.setText("我的");
        tabBuilder.setColor(0xFF8E8E8E, Color.WHITE);
        tabBuilder.setDynamicChangeIconColor(false);
        tabBuilder.skinChangeWithTintColor(false);
        QMUITab tab3 = tabBuilder.build(this);

        // Tabs are added in the same order as the fragments list, and notifyDataChanged makes the
        // segment display them.
        tabSegment.addTab(tab);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.notifyDataChanged();
    }

    /**
     * Tabs must exist before initViewPager links the segment to the pager. The page listener is
     * added after setAdapter, so the opening page fires no onPageSelected; the final loadDialogAd
     * call is the startup one. Each ad call sets this activity on the shared AdManager first.
     */
    @Override
    protected void initData() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initViewPager();

        PrivacyDialog.showIfFirstLaunch(this);

        AdManager2.getAdManager().requestPermissionIfNecessary(context);
        AdManager.getInstance().setActivity(this).loadRewardVideo();
        AdManager.getInstance().setActivity(this).loadBannerAd(bannerView);
        loadDialogAd();
    }

}
