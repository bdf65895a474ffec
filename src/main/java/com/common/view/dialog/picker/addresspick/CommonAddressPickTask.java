package com.common.view.dialog.picker.addresspick;

import android.app.Activity;
import android.os.AsyncTask;

import com.common.view.dialog.picker.basepicker.WheelPicker;
import com.common.view.dialog.picker.basepicker.widget.WheelView;
import com.common.view.dialog.picker.datepicker.entity.City;
import com.common.view.dialog.picker.datepicker.entity.County;
import com.common.view.dialog.picker.datepicker.entity.Province;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 地址选择：后台读取 assets/city.json（[{"name":省,"cities":[{"name":市,"counties":[{"name":区县}]}]}]），
 * 读完后显示省/市/区县滚轮，初始选中 execute(省, 市, 区县) 给出的名称。
 * 数据读不到或为空时回调 onAddressInitFailed()。
 */
public class CommonAddressPickTask extends AsyncTask<String, Void, List<Province>> {

    public static final String ADDRESS_FILE = "city.json";

    private final Activity activity;
    private boolean hideProvince = false;
    private boolean hideCounty = false;
    private Callback callback;
    private String selectedProvince = "", selectedCity = "", selectedCounty = "";

    public CommonAddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<Province> doInBackground(String... params) {
        if (params != null) {
            if (params.length > 0) selectedProvince = params[0];
            if (params.length > 1) selectedCity = params[1];
            if (params.length > 2) selectedCounty = params[2];
        }
        try {
            InputStream in = activity.getAssets().open(ADDRESS_FILE);
            Reader reader = new InputStreamReader(in, "UTF-8");
            try {
                List<Province> data = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
                }.getType());
                return data == null ? Collections.<Province>emptyList() : data;
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    @Override
    protected void onPostExecute(List<Province> result) {
        if (callback == null) {
            return;
        }
        if (result == null || result.isEmpty() || activity.isFinishing()) {
            callback.onAddressInitFailed();
            return;
        }
        new AddressPicker(result).show();
    }

    private static <T> int indexOfName(List<T> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            Object o = list.get(i);
            String n = o instanceof Province ? ((Province) o).getName()
                    : o instanceof City ? ((City) o).getName() : ((County) o).getName();
            if (n != null && n.equals(name)) {
                return i;
            }
        }
        return 0;
    }

    private static <T> List<T> orEmpty(List<T> list) {
        return list == null ? Collections.<T>emptyList() : list;
    }

    /**
     * 省/市/区县三级滚轮
     */
    private class AddressPicker extends WheelPicker {

        private final List<Province> provinces;
        private int provinceIndex, cityIndex, countyIndex;
        private WheelView provinceView, cityView, countyView;

        AddressPicker(List<Province> provinces) {
            super(CommonAddressPickTask.this.activity);
            this.provinces = provinces;
            setUseWeight(true);
            provinceIndex = indexOfName(provinces, selectedProvince);
            cityIndex = indexOfName(cities(), selectedCity);
            countyIndex = indexOfName(counties(), selectedCounty);
        }

        private List<City> cities() {
            return orEmpty(provinces.get(provinceIndex).getCities());
        }

        private List<County> counties() {
            List<City> cities = cities();
            return cities.isEmpty() ? Collections.<County>emptyList() : orEmpty(cities.get(cityIndex).getCounties());
        }

        private void fillCities() {
            List<String> names = new ArrayList<String>();
            for (City c : cities()) names.add(c.getName());
            cityView.setItems(names, cityIndex);
        }

        private void fillCounties() {
            List<String> names = new ArrayList<String>();
            for (County c : counties()) names.add(c.getName());
            countyView.setItems(names, countyIndex);
        }

        @Override
        protected List<WheelView> makeWheels() {
            provinceView = new WheelView(activity);
            cityView = new WheelView(activity);
            countyView = new WheelView(activity);
            List<String> names = new ArrayList<String>();
            for (Province p : provinces) names.add(p.getName());
            provinceView.setItems(names, provinceIndex);
            fillCities();
            fillCounties();
            provinceView.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onWheeled(int index, String item) {
                    provinceIndex = index;
                    cityIndex = 0;
                    countyIndex = 0;
                    fillCities();
                    fillCounties();
                }
            });
            cityView.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onWheeled(int index, String item) {
                    cityIndex = index;
                    countyIndex = 0;
                    fillCounties();
                }
            });
            countyView.setOnWheelListener(new WheelView.OnWheelListener() {
                @Override
                public void onWheeled(int index, String item) {
                    countyIndex = index;
                }
            });
            List<WheelView> wheels = new ArrayList<WheelView>();
            if (!hideProvince) wheels.add(provinceView);
            wheels.add(cityView);
            if (!hideCounty) wheels.add(countyView);
            return wheels;
        }

        @Override
        protected void onSubmit() {
            Province province = provinces.get(provinceIndex);
            List<City> cities = cities();
            City city = cities.isEmpty() ? null : cities.get(cityIndex);
            List<County> counties = counties();
            County county = (hideCounty || counties.isEmpty()) ? null : counties.get(countyIndex);
            callback.onAddressPicked(province, city, county);
        }
    }

    /**
     * 地址选择回调
     */
    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
