/*
 * Builds a province → city → district tree from an address XML document, driven by SAX callbacks.
 * startElement creates a fresh model for each province, city or district tag. endElement attaches
 * the finished child to whichever parent is current, so a district joins the city open at that
 * moment and a city joins the current province. Names come from each tag's first attribute and a
 * district's zip code from its second, read by position rather than by attribute name. Finished
 * provinces accumulate in provinces and are read through getProvinces after parsing.
 */
package com.zalrito.aplan.util;

import com.zalrito.aplan.model.apimodel.AddressCityModel;
import com.zalrito.aplan.model.apimodel.AddressDistrictModel;
import com.zalrito.aplan.model.apimodel.AddressProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 地址XML解析Handler
 *
 */
public final class AddressXmlHandler extends DefaultHandler {

    private List<AddressProvinceModel> provinces = new ArrayList<AddressProvinceModel>();
    AddressProvinceModel currentProvince = new AddressProvinceModel();
    AddressCityModel currentCity = new AddressCityModel();
    AddressDistrictModel currentDistrict = new AddressDistrictModel();

    public final List<AddressProvinceModel> getProvinces(){
        return provinces;
    }

    @Override
    public final void startDocument() {

    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes) {
        // Tags are matched on qName, so element names must equal these strings exactly.
        if (qName.equals("province")) {
            currentProvince = new AddressProvinceModel();
            currentProvince.setName(attributes.getValue(0));
            currentProvince.setCityList(new ArrayList<AddressCityModel>());
        } else if (qName.equals("city")) {
            currentCity = new AddressCityModel();
            currentCity.setName(attributes.getValue(0));
            currentCity.setDistrictList(new ArrayList<AddressDistrictModel>());
        } else if (qName.equals("district")) {
            currentDistrict = new AddressDistrictModel();
            currentDistrict.setName(attributes.getValue(0));
            currentDistrict.setZipcode(attributes.getValue(1));
        }
    }

    @Override
    public final void endElement(String uri, String localName, String qName) {
        // Nothing is added when a tag opens; a child is attached only on its closing tag.
        if (qName.equals("district")) {
            currentCity.getDistrictList().add(currentDistrict);
        } else if (qName.equals("city")) {
            currentProvince.getCityList().add(currentCity);
        } else if (qName.equals("province")) {
            provinces.add(currentProvince);
        }
    }

    @Override
    public final void characters(char[] ch, int start, int length) {

    }
}
