package com.dorlalix.disease;

import com.dorlalix.http.RetrofitFactory;

import com.dorlalix.utils.StoreUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** Steps the disease and acupoint tests share. */
final class Screens {
    private Screens() {
    }

    /** Stores the server's index data under "module_type", as MainActivity does at start. */
    static void storeIndexData() throws Exception {
        StoreUtils.saveObject(RuntimeEnvironment.getApplication(), "module_type",
                RetrofitFactory.getInstance().getSyncData(new HashMap<>()).blockingFirst().getData());
    }
}
