// Stand-in for the city picker library (com.lljjcoder.citypickerview), written for this project
// from the app's call sites; it is not the library's source. A small built-in area list: a handful
// of provinces, each with a few cities, each with a few districts.
package com.lljjcoder.citypickerview.widget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CityPickerData {

    /** province -> city -> districts, in display order. */
    static final Map<String, Map<String, List<String>>> AREAS;

    static {
        Map<String, Map<String, List<String>>> m = new LinkedHashMap<>();
        province(m, "北京市",
                city("北京市", "东城区", "西城区", "朝阳区", "海淀区"));
        province(m, "上海市",
                city("上海市", "黄浦区", "徐汇区", "静安区", "浦东新区"));
        province(m, "广东省",
                city("广州市", "天河区", "越秀区", "海珠区"),
                city("深圳市", "福田区", "南山区", "宝安区"),
                city("珠海市", "香洲区", "斗门区", "金湾区"));
        province(m, "浙江省",
                city("杭州市", "上城区", "西湖区", "滨江区"),
                city("宁波市", "海曙区", "江北区", "鄞州区"),
                city("温州市", "鹿城区", "龙湾区", "瓯海区"));
        province(m, "江苏省",
                city("南京市", "玄武区", "秦淮区", "鼓楼区"),
                city("苏州市", "姑苏区", "吴中区", "相城区"),
                city("无锡市", "梁溪区", "滨湖区", "新吴区"));
        province(m, "四川省",
                city("成都市", "锦江区", "青羊区", "武侯区"),
                city("绵阳市", "涪城区", "游仙区", "安州区"));
        province(m, "湖北省",
                city("武汉市", "江岸区", "武昌区", "洪山区"),
                city("宜昌市", "西陵区", "伍家岗区", "点军区"));
        AREAS = Collections.unmodifiableMap(m);
    }

    private CityPickerData() {
    }

    static List<String> provinces() {
        return new ArrayList<>(AREAS.keySet());
    }

    static List<String> cities(String province) {
        Map<String, List<String>> c = AREAS.get(province);
        return c == null ? new ArrayList<String>() : new ArrayList<>(c.keySet());
    }

    static List<String> districts(String province, String city) {
        Map<String, List<String>> c = AREAS.get(province);
        List<String> d = c == null ? null : c.get(city);
        return d == null ? new ArrayList<String>() : new ArrayList<>(d);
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

    @SafeVarargs
    private static void province(Map<String, Map<String, List<String>>> m, String name,
                                 Map.Entry<String, List<String>>... cities) {
        Map<String, List<String>> c = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : cities) {
            c.put(e.getKey(), e.getValue());
        }
        m.put(name, Collections.unmodifiableMap(c));
    }

    private static Map.Entry<String, List<String>> city(String name, String... districts) {
        List<String> d = new ArrayList<>();
        Collections.addAll(d, districts);
        return new java.util.AbstractMap.SimpleImmutableEntry<>(name, Collections.unmodifiableList(d));
    }
}
