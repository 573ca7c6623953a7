/*
 * Walks the product module against the stub server. It covers the category screen and one
 * category's product list, the category index's built-in ids, and a product's detail page with its
 * picture pager, web tabs, collecting and sharing. Steps.startMain and Steps.login set up the main
 * screen and a logged-in user. Views.row, next and clickText tap list rows, follow the next
 * started activity and tap labelled items. Started activities are built by hand from their
 * intents.
 */
package com.dorlalix.product;

import com.dorlalix.Views;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.dorlalix.R;
import com.dorlalix.TestServer;
import com.dorlalix.activity.product.ProductActivity;
import com.dorlalix.activity.product.ProductDetailActivity;
import com.dorlalix.activity.product.ProductIndexActivity;
import com.dorlalix.activity.product.ProductListActivity;
import com.dorlalix.activity.user.LoginActivity;
import com.dorlalix.forum.product.fragment.ProductDetailWebFragment;
import com.dorlalix.module_base.FragmentContainerActivity;
import com.dorlalix.module_base.SavePicDialog;
import com.dorlalix.ui.problem.ProblemListFragment;
import com.dorlalix.widget.ProductDetailCoordinatorTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

import static com.dorlalix.Views.clickText;
import static com.dorlalix.Views.next;
import static com.dorlalix.Views.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home module 7: product categories, a category's products, a product's details, collect and share. */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {
    /**
     * The category id that the first row of the category screen opens, and the id the index screen
     * falls back to without index data.
     */
    private static final String INSTRUMENTS = "4028803f5c54ce9f015c54cf1fb20000";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    @Test
    public void browsesCategoriesAndACategorysProducts() {
        Steps.startMain();
        ProductActivity home = Robolectric.buildActivity(ProductActivity.class).setup().get();
        RecyclerView types = home.findViewById(R.id.recyclerView);
        assertEquals(5, types.getAdapter().getItemCount());
        // the fragment gave its host the link to share
        home.findViewById(R.id.operView).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        home.findViewById(R.id.productVideoView).performClick();
        // The video entry must pass ptype 1; the 0 used as the default would show that the extra
        // is missing.
        assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("ptype", 0));

        row(types, 0).performClick();
        ProductListActivity list = next(home, ProductListActivity.class);
        // Row 0 is the instruments category, so its list is opened with the INSTRUMENTS id as
        // typeId.
        assertEquals(INSTRUMENTS, list.getIntent().getStringExtra("typeId"));
        RecyclerView products = list.findViewById(R.id.recyclerView);
        // the header (common problems) and the three instruments
        TestServer.await(() -> products.getAdapter().getItemCount() == 4);
        // Position 0 is the header, so position 2 is the second instrument, which opens pd02.
        row(products, 2).performClick();
        assertEquals("pd02", shadowOf(list).getNextStartedActivity().getStringExtra("productId"));

        // the route runs through the interceptors on ARouter's thread pool
        row(products, 0).performClick();
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent problems = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), problems.getComponent().getClassName());
        // The container is built from the routed intent to check that its first fragment is the
        // problem list.
        FragmentContainerActivity container = Robolectric.buildActivity(FragmentContainerActivity.class, problems).setup().get();
        assertTrue(container.getSupportFragmentManager().getFragments().get(0) instanceof ProblemListFragment);
    }

    @Test
    public void categoryIndexFallsBackToTheBuiltInIdsWithoutIndexData() {
        ProductIndexActivity index = Robolectric.buildActivity(ProductIndexActivity.class).setup().get();
        // With no index data, the instruments tile still opens the list with the built-in id and
        // title.
        index.findViewById(R.id.yiqiView).performClick();
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(INSTRUMENTS, open.getStringExtra("typeId"));
        assertEquals("仪器类", open.getStringExtra("title"));
    }

    @Test
    public void aProductShowsTheTextsAndPicturesOfItsOwn() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", "pd02");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, open).setup().get();
        // The pager gets its adapter after the product loads, so the test waits for it before
        // reading the header and tabs.
        TestServer.await(() -> ((ViewPager) detail.findViewById(R.id.viewPager)).getAdapter() != null);
        ProductDetailCoordinatorTabLayout header = detail.findViewById(R.id.coordinatortablayout);
        assertEquals(3, header.getImageViewPager().getAdapter().getCount());
        // Each phrase is checked in the tab at the same index, and the failure message names the
        // phrase that was not found.
        String[] own = {"三档恒温", "功率60瓦", "医疗器械注册证", "每次温灸20分钟"};
        List<Fragment> tabs = detail.getSupportFragmentManager().getFragments();
        for (int i = 0; i < own.length; i++) {
            WebView web = tabs.get(i).getView().findViewById(R.id.webView);
            assertTrue(own[i], shadowOf(web).getLastLoadDataWithBaseURL().data.contains(own[i]));
        }
    }

    @Test
    public void showsAProductsTabsAndCollectsAndSharesIt() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("productId", "pd01");
        ActivityController<ProductDetailActivity> screen = Robolectric.buildActivity(ProductDetailActivity.class, open).setup();
        ProductDetailActivity detail = screen.get();
        ViewPager pages = detail.findViewById(R.id.viewPager);
        TestServer.await(() -> pages.getAdapter() != null);
        ProductDetailCoordinatorTabLayout header = detail.findViewById(R.id.coordinatortablayout);
        TabLayout tabs = header.findViewById(R.id.tabLayout);
        // pd01 has four tabs, and the fourth is the product-usage tab.
        assertEquals(4, tabs.getTabCount());
        assertEquals("产品使用", tabs.getTabAt(3).getText());
        // no product video: the player is hidden; two pictures, a long press offers to save one
        assertEquals(View.GONE, header.getVideoView().getVisibility());
        assertEquals(2, header.getImageViewPager().getAdapter().getCount());
        // A long press on the first picture must open SavePicDialog.
        header.getImageViewPager().getChildAt(0).findViewById(R.id.imageView).performLongClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SavePicDialog);

        // The first fragment is the web tab that must hold pd01's function text.
        Fragment function = detail.getSupportFragmentManager().getFragments().get(0);
        assertTrue(function instanceof ProductDetailWebFragment);
        WebView web = function.getView().findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("智能艾灸仪：恒温控制，定时提醒"));

        // Collecting is an item of the share dialog; a guest is sent to log in first.
        detail.findViewById(R.id.operView).performClick();
        // The assertion fails if clickText finds no collect item in the share dialog.
        assertTrue(clickText(ShadowDialog.getLatestDialog().findViewById(R.id.layout_share), "收藏"));
        assertEquals("请先登录再收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // After logging in, the screen is paused and resumed before the second attempt to collect.
        Steps.login(server, "13900001301");
        screen.pause().resume();
        detail.findViewById(R.id.operView).performClick();
        clickText(ShadowDialog.getLatestDialog().findViewById(R.id.layout_share), "收藏");
        // Collecting now goes to the server, so the test waits for the success toast.
        TestServer.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        Views.installWechat();
        // The share log's size is taken before the tap, so awaitShare looks only at entries added
        // by this share of pd01.
        int before = server.shareLog().size();
        detail.findViewById(R.id.operView).performClick();
        assertTrue(clickText(ShadowDialog.getLatestDialog().findViewById(R.id.layout_share), "微信好友"));
        TestServer.awaitShare(server, before, "pd01");
    }
}
