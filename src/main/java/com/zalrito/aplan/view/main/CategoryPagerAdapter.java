/*
 * Supplies one ActivityListFragment per category to a ViewPager and uses the category name as the
 * page title. getItem builds a new fragment from the category's position, API URL and pk and also
 * keeps it in fragments. instantiateItem then rewrites those three arguments on whatever fragment
 * the manager returns, including one it already had. Because getItemPosition returns
 * POSITION_NONE, the pager treats every page as changed on notifyDataSetChanged.
 */
package com.zalrito.aplan.view.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zalrito.aplan.model.apimodel.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public final class CategoryPagerAdapter extends FragmentPagerAdapter {

    private List<CategoryModel> categories;
    /**
     * Grows by one on each getItem call and is never cleared here.
     */
    List<ActivityListFragment> fragments = new ArrayList<>();
    final MainActivity activity;

    public CategoryPagerAdapter(final MainActivity activity,
            final FragmentManager fragmentManager,
            final List<CategoryModel> categoryList) {
        super(fragmentManager);
        this.activity = activity;
        this.categories = categoryList;
    }

    @Override
    public final int getCount() {
        return categories.size();
    }

    @Override
    public final Fragment getItem(final int position) {
        final ActivityListFragment activityListFragment =
                ActivityListFragment.newInstance(position, categories.get(position).getApi_url(), categories.get(position).getPk());
        fragments.add(activityListFragment);
        return activityListFragment;
    }

    @Override
    public final int getItemPosition(final Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page on
        // notifyDataSetChanged.
        return FragmentPagerAdapter.POSITION_NONE;
    }

    @Override
    public final CharSequence getPageTitle(final int position) {
        return this.categories.get(position).getCategory();
    }
    /**
     * 仅更新fragment中存储的位置、链接和分类参数，不进行其它操作
     */
    @Override
    public final Object instantiateItem(final ViewGroup container, final int position) {
        // super.instantiateItem returns the fragment the manager already holds for this position,
        // or calls getItem when it has none.
        ActivityListFragment listFragment = (ActivityListFragment)super.instantiateItem(container, position);
        CategoryModel model = this.categories.get(position);
        listFragment.setPosition(position);
        listFragment.setApiUrl(model.getApi_url());
        listFragment.setCategoryId(model.getPk());
        return listFragment;

    }
}
