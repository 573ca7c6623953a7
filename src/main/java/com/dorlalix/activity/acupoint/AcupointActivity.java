/*
 * Shows acupoint lists in two tabs and fetches the full acupoint list from the server once, when
 * the activity is created. The pager stays hidden until that request succeeds. The success
 * callback then gives the same list to every AcupointFragment the adapter is holding at that
 * moment. TabAdapter keeps those fragments in a map keyed by position, which it updates as the
 * pager creates and destroys pages; this is how the callback reaches them.
 */
package com.dorlalix.activity.acupoint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorlalix.R;
import com.dorlalix.activity.NoCollDetailActivity;
import com.dorlalix.activity.acupoint.fragment.AcupointFragment;
import com.dorlalix.http.BaseObserver;
import com.dorlalix.http.RetrofitFactory;
import com.dorlalix.model.IndexAcupointModel;
import com.viewpagerindicator.TabPageIndicator;

import io.reactivex.Observable;

/**
 * 穴位查询的主框架
 */
public class AcupointActivity extends NoCollDetailActivity {
  @BindView(R.id.search_view)
  TextView searchView;
  @BindView(R.id.viewPager)
  ViewPager viewPager;
  @BindView(R.id.indicator)
  TabPageIndicator tabPageIndicator;
  
  private Observable observable;
  private static final String SHARE_URL = "http://web.acumap.example/html/acupoint/list.html";
  
  private TabAdapter mAdapter;
  
  public static void startAc(Context context) {
    Intent starter = new Intent(context, AcupointActivity.class);
    context.startActivity(starter);
  }
  
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    
    // Kept invisible so no empty tabs show; onHandleSuccess makes the pager visible when data
    // arrives.
    viewPager.setVisibility(View.INVISIBLE);
    
    mAdapter = new TabAdapter(getSupportFragmentManager());
    viewPager.setAdapter(mAdapter);
    tabPageIndicator.setViewPager(viewPager);
    
    // The adapter is attached before the request starts, so the callback can find it through
    // viewPager.getAdapter().
    getData();
    
    setShareUrl(SHARE_URL, null, 2);
  }

  @Override
  public String getShareTitle() {
    return getString(R.string.acupoint_search);
  }

  @OnClick(R.id.search_view)
  public void gotoSearch() {
    AcupointSearchActivity.startAc(this);
  }
  
  private void getData() {
    observable = RetrofitFactory.getInstance().getAllAcupointList();
    observable.compose(composeFunction)
        .subscribe(new BaseObserver<IndexAcupointModel>(this, pd) {
          @Override
          public void onHandleSuccess(IndexAcupointModel entity) {
            viewPager.setVisibility(View.VISIBLE);
            
            // Only fragments already recorded by instantiateItem receive the list, and each one
            // gets the same entity.getList().
            if(viewPager.getAdapter() instanceof TabAdapter) {
              TabAdapter adapter = (TabAdapter) viewPager.getAdapter();
              if(adapter.getFragments() != null && adapter.getFragments().size() > 0) {
                for(int i = 0; i < adapter.getFragments().size(); i ++) {
                  Fragment fragment = adapter.getFragments().get(i);
                  if(fragment instanceof AcupointFragment) {
                    ((AcupointFragment)fragment).setAcupointList(entity.getList());
                  }
                }
              }
            }
          }
        });
  }


  /**
   * Pager adapter with one page per title. It also records each live fragment so the activity can
   * push data into it.
   */
  class TabAdapter extends FragmentPagerAdapter {
    /**
     * Maps a page position to the fragment currently shown there; an entry is added in
     * instantiateItem and removed in destroyItem.
     */
    private SparseArray<Fragment> fragments;
    
    public String[] TITLES = { "经脉", "部位" };
    
    public TabAdapter(FragmentManager fm) {
      super(fm);
      // TITLES is already set here because field initializers run right after super(fm), so
      // getCount() returns 2 as the initial capacity.
      fragments = new SparseArray<>(getCount());
    }

    @Override
    public Fragment getItem(int position) {
      // Position 0 creates the fragment with argument 1; any other position creates it with
      // argument 2.
      return position == 0 ? AcupointFragment.createFragment(1) : AcupointFragment.createFragment(2);
    }

    @Override
    public int getCount() {
      return TITLES.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // The superclass may hand back a fragment the FragmentManager already holds instead of
      // calling getItem. Recording whatever it returns keeps the map pointing at the fragment
      // actually on screen.
      Fragment fragment = (Fragment) super.instantiateItem(container, position);
      fragments.put(position, fragment);
      return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      super.destroyItem(container, position, object);
      // Dropping the entry stops the data callback from updating a fragment the pager has
      // destroyed.
      fragments.remove(position);
    }

    public SparseArray<Fragment> getFragments() {
      return fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // Valid only for positions 0 and 1, because TITLES has exactly two entries.
      return TITLES[position];
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_acupoint;
  }

  @Override
  public int getShareModel() {
    return 2;
  }
}
