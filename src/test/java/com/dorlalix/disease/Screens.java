package com.dorlalix.disease;

import android.support.v7.widget.RecyclerView;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.dorlalix.TestServer;
import com.dorlalix.http.RetrofitFactory;

import butterknife.internal.DebouncingOnClickListener;
import com.dorlalix.utils.StoreUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps the disease and acupoint tests share. */
final class Screens {
    private Screens() {
    }

    /**
     * ButterKnife's click debounce turns clicks off until a task it posts has run; a test that ends
     * before that (the looper is reset between tests) would leave them off for the next test.
     */
    static void enableClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Stores the server's index data under "module_type", as MainActivity does at start. */
    static void storeIndexData() throws Exception {
        StoreUtils.saveObject(RuntimeEnvironment.getApplication(), "module_type",
                RetrofitFactory.getInstance().getSyncData(new HashMap<>()).blockingFirst().getData());
    }

    /** Logs this mobile in through the stand-in and stores the token as LoginActivity does. */
    static String login(StubServer server, String mobile) {
        return TestServer.login(mobile).getToken();
    }

    /** The item view at an adapter position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the view under root whose text is this (a share item, say). */
    static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Lets the share helper see WeChat as installed, so a WeChat share is sent and recorded. */
    static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** Types the text and presses the keyboard's search key. */
    static void search(EditText box, String text) {
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
