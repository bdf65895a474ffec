/*
 * Builds a province, city and district tree from SAX events. startElement creates the current
 * province or city, and it appends each district straight into the open city. endElement attaches
 * the finished city to its province and the finished province to the result list. The two model
 * fields hold the element open at each level and are reset to null on close, so a district outside
 * a city, or a city outside a province, is dropped. Call getDataList after parsing ends.
 */
package com.torlanex.ibaby.common.utils;

import com.torlanex.ibaby.model.entity.CityBean;
import com.torlanex.ibaby.model.entity.DistrictBean;
import com.torlanex.ibaby.model.entity.ProvinceBean;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据（province_data.xml）的 SAX 解析：
 * &lt;province name=""&gt;&lt;city name=""&gt;&lt;district name=""/&gt;&lt;/city&gt;&lt;/province&gt;
 */
public class XmlParserHandler extends DefaultHandler {

    private List<ProvinceBean> provinceList = new ArrayList<ProvinceBean>();
    private ProvinceBean provinceModel;
    private CityBean cityModel;

    public List<ProvinceBean> getDataList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        if (qName.equals("province")) {
            provinceModel = new ProvinceBean();
            // The name is read from the first attribute by position, not by attribute name.
            provinceModel.setName(attributes.getValue(0));
            provinceModel.setCityList(new ArrayList<CityBean>());
        } else if (qName.equals("city")) {
            cityModel = new CityBean();
            cityModel.setName(attributes.getValue(0));
            cityModel.setDistrictList(new ArrayList<DistrictBean>());
        } else if (qName.equals("district")) {
            DistrictBean districtModel = new DistrictBean();
            districtModel.setName(attributes.getValue(0));
            if (cityModel != null) {
                cityModel.getDistrictList().add(districtModel);
            }
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("city")) {
            if (provinceModel != null && cityModel != null) {
                provinceModel.getCityList().add(cityModel);
            }
            cityModel = null;
        } else if (qName.equals("province")) {
            if (provinceModel != null) {
                provinceList.add(provinceModel);
            }
            provinceModel = null;
        }
    }
}
