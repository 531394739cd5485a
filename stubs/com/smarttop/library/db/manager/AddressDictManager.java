/*
 * The constructor builds the whole dictionary once from the rows. Each new province, city, county
 * and street takes the next number from one counter that all four levels share, so the province
 * 北京市 gets 1, its city 2, 东城区 3 and that district's streets 4 and 5. The library's ids instead
 * come from its address database.
 */
package com.smarttop.library.db.manager;

import com.smarttop.library.bean.City;
import com.smarttop.library.bean.County;
import com.smarttop.library.bean.Province;
import com.smarttop.library.bean.Street;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the address selector library's address dictionary: a small bundled list of
 * provinces, cities, counties and streets (not the whole country), each with a unique id.
 */
public class AddressDictManager {

    /** Province|city|county|streets, comma separated. */
    private static final String[] ROWS = {
            "北京市|北京市|东城区|东华门街道,景山街道",
            "北京市|北京市|朝阳区|建外街道,三里屯街道",
            "上海市|上海市|黄浦区|外滩街道,南京东路街道",
            "上海市|上海市|徐汇区|天平路街道,湖南路街道",
            "广东省|广州市|天河区|石牌街道,五山街道",
            "广东省|广州市|越秀区|北京街道,人民街道",
            "广东省|深圳市|南山区|粤海街道,蛇口街道",
            "广东省|深圳市|福田区|华富街道,香蜜湖街道",
            "浙江省|杭州市|西湖区|北山街道,灵隐街道",
            "浙江省|杭州市|上城区|湖滨街道,清波街道",
            "浙江省|宁波市|海曙区|鼓楼街道,南门街道",
    };

    private final List<Province> provinces = new ArrayList<>();
    private final Map<Integer, List<City>> cities = new HashMap<>();
    private final Map<Integer, List<County>> counties = new HashMap<>();
    private final Map<Integer, List<Street>> streets = new HashMap<>();
    /** Ids by "parentId/name". */
    private final Map<String, Integer> ids = new HashMap<>();

    public AddressDictManager() {
        for (String row : ROWS) {
            String[] part = row.split("\\|");
            Integer province = ids.get("0/" + part[0]);
            if (province == null) {
                province = newId("0/" + part[0]);
                provinces.add(new Province(province, part[0]));
            }
            Integer city = ids.get(province + "/" + part[1]);
            if (city == null) {
                city = newId(province + "/" + part[1]);
                list(cities, province).add(new City(city, part[1]));
            }
            int county = newId(city + "/" + part[2]);
            list(counties, city).add(new County(county, part[2]));
            for (String street : part[3].split(",")) {
                list(streets, county).add(new Street(newId(county + "/" + street), street));
            }
        }
    }

    private int newId(String key) {
        int id = ids.size() + 1;
        ids.put(key, id);
        return id;
    }

    private static <T> List<T> list(Map<Integer, List<T>> map, int key) {
        List<T> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        return list;
    }

    public List<Province> getProvinceList() {
        return provinces;
    }

    public List<City> getCityList(int provinceId) {
        return list(cities, provinceId);
    }

    public List<County> getCountyList(int cityId) {
        return list(counties, cityId);
    }

    public List<Street> getStreetList(int countyId) {
        return list(streets, countyId);
    }
}
