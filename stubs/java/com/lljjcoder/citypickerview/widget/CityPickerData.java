// Stand-in for the city picker library (com.lljjcoder.citypickerview), written for this project
// from the app's call sites; it is not the library's source. A small built-in area list: a handful
// of provinces, each with a few cities.
package com.lljjcoder.citypickerview.widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CityPickerData {

    /** province -> cities, in display order. */
    private static final Map<String, List<String>> AREAS;

    static {
        Map<String, List<String>> m = new LinkedHashMap<>();
        m.put("北京市", Arrays.asList("北京市"));
        m.put("上海市", Arrays.asList("上海市"));
        m.put("广东省", Arrays.asList("广州市", "深圳市", "珠海市"));
        m.put("浙江省", Arrays.asList("杭州市", "宁波市", "温州市"));
        m.put("江苏省", Arrays.asList("南京市", "苏州市", "无锡市"));
        m.put("四川省", Arrays.asList("成都市", "绵阳市"));
        m.put("湖北省", Arrays.asList("武汉市", "宜昌市"));
        AREAS = Collections.unmodifiableMap(m);
    }

    private CityPickerData() {
    }

    static List<String> provinces() {
        return new ArrayList<>(AREAS.keySet());
    }

    static List<String> cities(String province) {
        List<String> c = AREAS.get(province);
        return c == null ? new ArrayList<String>() : new ArrayList<>(c);
    }

    /** Index of {@code name} in {@code items}: exact match, else a prefix match either way, else 0. */
    static int indexOf(List<String> items, String name) {
        if (name == null || name.isEmpty()) {
            return 0;
        }
        int i = items.indexOf(name);
        if (i >= 0) {
            return i;
        }
        for (int k = 0; k < items.size(); k++) {
            String it = items.get(k);
            if (it.startsWith(name) || name.startsWith(it)) {
                return k;
            }
        }
        return 0;
    }
}
