/*
 * Describes one region with its code, name, flag, dialing code and name syllables, and sorts lists
 * of regions by index letter. convert derives each region's letter from the pinyin of its name,
 * stores it through setLetters, and orders the list with PinyinComparator.
 */
package com.beldabex.frame_ui.bean;

import com.beldabex.frame_ui.util.PinyinConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 国家简码和中文名称
 */

public class CountryDistrictsBean  extends  BaseLettersBean implements Serializable {
    /**
     * A new bean describes the same default region until the setters overwrite these values.
     */
    private String   regionCode = "CN";
    private String   regionName = "中国";
    private String  regionFlag = "\uD83C\uDDE8\uD83C\uDDF3";
    private String  areaCode = "+86";
    /**
     * Arrays.asList gives a fixed-size list, so adding to or removing from the default syllables
     * throws UnsupportedOperationException; replace it through the setter instead.
     */
    private List<String>  regionSyllables =  Arrays.asList("zhong","guo") ;

    public CountryDistrictsBean() {
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getRegionFlag() {
        return regionFlag;
    }

    public void setRegionFlag(String regionFlag) {
        this.regionFlag = regionFlag;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public List<String> getRegionSyllables() {
        return regionSyllables;
    }

    public void setRegionSyllables(List<String> regionSyllables) {
        this.regionSyllables = regionSyllables;
    }

    /**
     * Sets the letter on the caller's bean objects themselves and returns them in a new sorted
     * list, leaving the input list's order unchanged. Null or empty input gives an empty list.
     */
    public static  List<CountryDistrictsBean>  convert(List<CountryDistrictsBean>  lists){

        if (lists==null||lists.isEmpty()){
            return new ArrayList<>();
        }
        PinyinComparator pinyinComparator = new PinyinComparator<CountryDistrictsBean>();
        List<CountryDistrictsBean>  sortedDistricts  = new ArrayList<>();
        for (CountryDistrictsBean  bean : lists){
           //#号
            String pinyin = PinyinConverter.toPinyin(bean.getRegionName());
                 pinyin = pinyin.substring(0, 1).toUpperCase();
                // Only a single uppercase letter counts as an index letter, and anything else,
                // such as a digit, falls under "#".
                if (pinyin.matches("[A-Z]")){
                    bean.setLetters(pinyin.toUpperCase());
                }else{
                    bean.setLetters("#");
                }
                sortedDistricts.add(bean);
        }
        Collections.sort(sortedDistricts, pinyinComparator);
        return sortedDistricts;
    }
}
