/*
 * Hosts the three-tab home screen: a tab layout, a view pager whose pages come from
 * FragmentFactory, and a tab indicator kept in step with the pager. onCreate binds the layout and
 * builds the tabs, schedules OpenImTask half a second later, and registers one ContentObserver for
 * both the contact update and insert URIs; onDestroy unregisters it. onPermissionResult opens the
 * match screen when permission is granted, and otherwise shows a toast and records an analytics
 * event. refreshUnreadCount hands UnreadCountTask to the shared thread pool.
 */
package com.solnoro.miaowu.ui.activityImpl;

import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solnoro.miaowu.data.dao.ContactsDao;
import com.solnoro.miaowu.databinding.MainBinding;
import com.solnoro.miaowu.helper.BadgeViewFactory;
import com.solnoro.miaowu.helper.FragmentFactory;

import im.liansheng.xyz.R;

import library.analytics.ZhugeTracker;
import library.download.AppUtils;
import library.d.statusbar.StatusBarUtil;
import library.manager.ThreadPoolManager;
import library.ui.BaseActivity;

public class MainActivity extends BaseActivity {
    /**
     * Built with the main-thread handler so change callbacks are delivered on the UI thread; the
     * same instance serves two URIs.
     */
    ContentObserver contactsObserver=new ContactsObserver(this,AppUtils.getMainHandler());
    View numberView;
    MainBinding binding;
    @Override
    protected boolean shouldSetupStatusBar() {
        return false;
    }
    @Override
    protected void onPermissionResult(String permission, int requestCode, boolean granted) {
        if(granted){
            startActivity(new Intent(AppUtils.getContext(), MatchActivity.class));
        }else {
            AppUtils.showToast("用户取消授权通话,请到设置打开录音权限");
            ZhugeTracker.trackEvent("取消录音授权");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = bindContentView(R.layout.activity_main);
        initTabs();
        initDelayed();
        getContentResolver().registerContentObserver(ContactsDao.UPDATE_URI,false,contactsObserver);
        getContentResolver().registerContentObserver(ContactsDao.INSERT_URI,false,contactsObserver);
        StatusBarUtil.setLightStatusBar(this,true);
    }


    private void initTabs() {
        View badgeView= BadgeViewFactory.createBadgeView(R.drawable.selector_tab2);
        // Only the second tab keeps a handle to its number view, so it is the only tab whose count
        // can be updated later.
        numberView=badgeView.findViewById(R.id.number);
        binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(BadgeViewFactory.createBadgeView(R.drawable.selector_tab1)));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(badgeView));
        binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(BadgeViewFactory.createBadgeView(R.drawable.selector_tab3)));
        // Three tabs are added by hand above and getCount returns 3, so the two must change
        // together or tabs and pages stop lining up.
        binding.viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        setupViewPager(binding.viewPager);
        // The 3 here is the page count again; the colours are ARGB ints.
        binding.tabIndicator.setViewPager(binding.viewPager,3,0xff4c4c4c,0xffffffff,0xffffffff);
    }
    private void initDelayed() {
        AppUtils.postDelayed(new OpenImTask(this),500);
    }
    class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter{
        public TabPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return FragmentFactory.createFragment(position);
        }
        @Override
        public int getCount() {
            return 3;
        }
    }
    public void setupViewPager(ViewPager viewPager) {
        // Links tabs and pages through two listeners: one is given the pager to act on when a tab
        // is picked, and the other is given this activity for page changes.
        binding. tabLayout.setOnTabSelectedListener(new MainTabSelectedListener(this ,viewPager));
        viewPager.addOnPageChangeListener(new MainPageChangeListener(this));
    }

    // 刷新未读消息角标
    public void refreshUnreadCount() {
        // The count is worked out off the UI thread by UnreadCountTask on the default pool
        // executor.
        ThreadPoolManager.getDefaultExecutor().execute(new UnreadCountTask(this));
    }

    @Override
    protected void onDestroy() {
        // One unregister call removes the observer from both URIs it was registered for in
        // onCreate.
        getContentResolver().unregisterContentObserver(contactsObserver);
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
