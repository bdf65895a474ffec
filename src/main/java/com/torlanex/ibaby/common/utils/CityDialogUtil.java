/*
 * Fills an options picker with province, city and district names read from the bundled
 * province_data.xml, and writes the chosen names into a TextView. initProvinceDatas parses the
 * asset with SAX into three index-aligned lists: province names, each province's city names, and
 * each city's district names. It then calls showProvincePick, which sets the picker to one, two or
 * three linked columns according to showType. It also installs a listener that maps the chosen
 * positions back to names. The picker passed to the constructor is the one configured and
 * returned.
 */
package com.torlanex.ibaby.common.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.torlanex.ibaby.model.entity.CityBean;
import com.torlanex.ibaby.model.entity.DistrictBean;
import com.torlanex.ibaby.model.entity.ProvinceBean;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

public class CityDialogUtil {

    /**
     * Values for showType; any value other than the two larger ones shows provinces only.
     */
    public  static final int SHOW_PROVINCE = 1112;
    public  static final int SHOW_PROVINCE_CITY = 1113;
    public  static final int SHOW_PROVINCE_CITY_DISTRICT = 1114;
    private OptionsPickerView<String> pvOptions;
    protected String[] mProvinceDatas;
    /**
     * Index-aligned: options2Items.get(p) lists the cities of province p, and
     * options3Items.get(p).get(c) lists the districts of its city c, which is how the listener
     * turns positions into names.
     */
    private ArrayList<String> options1Items = new ArrayList<String>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
    private ArrayList<ArrayList<String>> allCityList = new ArrayList<ArrayList<String>>();
    private ArrayList<ArrayList<String>> allDistrictList;
    private ArrayList<String> singleCityList;
    private ArrayList<String> singleDistrictList;
    protected String mCurrentProvinceName;
    protected String mCurrentCityName;
    private String district_name;
    private Context context;
    private TextView textView;
    private int showType;

    public CityDialogUtil(Context context, TextView textView,OptionsPickerView<String> pvOptions, int showType) {
        this.context = context;
        this.textView = textView;
        this.pvOptions = pvOptions;
        this.showType = showType;
    }

    /**
     * Any failure while opening or parsing the asset is caught and printed, and the picker is
     * still returned whether or not it was configured.
     */
    public OptionsPickerView<String> initProvinceDatas(final SelectListener listener) {
        AssetManager asset = context.getAssets();
        try {
            InputStream input = asset.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            List<ProvinceBean> provinceList = handler.getDataList();
            mProvinceDatas = new String[provinceList != null ? provinceList.size() : 0];
            for (int i = 0; i < provinceList.size(); i++) {
                options1Items.add(provinceList.get(i).getName());
                ArrayList<CityBean> cityList = provinceList.get(i).getCityList();
                // Fresh lists are needed for each province and each city because every list is
                // stored by reference in the outer lists; reusing one would make all entries share
                // it.
                singleCityList = new ArrayList<>();
                allDistrictList = new ArrayList<>();
                for (int c = 0; c < cityList.size(); c++) {
                    singleCityList.add(cityList.get(c).getName());
                    ArrayList<DistrictBean> districtList = (ArrayList<DistrictBean>) cityList.get(c).getDistrictList();
                    singleDistrictList = new ArrayList<>();
                    for (int k = 0; k < districtList.size(); k++) {
                        singleDistrictList.add(districtList.get(k).getName());
                    }
                    allDistrictList.add(singleDistrictList);

                }
                /**
                 * 添加城市数据
                 */
                options2Items.add(singleCityList);
                /**
                 * 添加地区数据
                 */
                options3Items.add(allDistrictList);
            }

            // Runs only after every list is filled, so the picker receives complete data.
            showProvincePick(listener);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return pvOptions;
    }

    public void showProvincePick(final SelectListener listener) {
        if (showType == SHOW_PROVINCE_CITY_DISTRICT) {
            pvOptions.setPicker(options1Items, options2Items, options3Items, true);
            // Each mode starts at the first entry of every column and turns off wrap-around
            // scrolling.
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.setTitle("选择城市");
            pvOptions.setCyclic(false);
        } else if (showType == SHOW_PROVINCE_CITY) {
            pvOptions.setPicker(options1Items, options2Items, true);
            pvOptions.setSelectOptions(0, 0);
            pvOptions.setTitle("选择城市");
            pvOptions.setCyclic(false);
        } else {
            pvOptions.setTitle("选择省分");
            pvOptions.setPicker(options1Items);
            pvOptions.setSelectOptions(0);
            pvOptions.setCyclic(false);
        }
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String province = options1Items.get(options1);
                // city stays null in province-only mode. district_name is a field, so outside
                // district mode the listener gets whatever it last held, which is null until a
                // district has been chosen.
                String city = null;
                if (showType == SHOW_PROVINCE_CITY_DISTRICT) {
                    city = options2Items.get(options1).get(option2);
                    district_name = options3Items.get(options1).get(option2).get(options3);
                    textView.setText(province+city+district_name);

                } else if (showType == SHOW_PROVINCE_CITY) {
                    city = options2Items.get(options1).get(option2);
                    textView.setText(province+city);

                }else {
                    textView.setText(province);
                }
                listener.onSelect(province,city,district_name);
            }
        });
    }

    public interface SelectListener{
        void onSelect(String province, String city, String district);
    }
}
