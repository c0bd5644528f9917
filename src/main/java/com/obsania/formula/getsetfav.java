package com.obsania.formula;

/**
 * Plain holder for two strings, each with a getter and a setter and no other logic.
 */
public class getsetfav {
    String strname1,sub_cat1;

    public String getSub_cat1() {
        return sub_cat1;
    }

    public void setSub_cat1(String sub_cat1) {
        this.sub_cat1 = sub_cat1;
    }

    public String getStrname1() {
        return strname1;
    }

    public void setStrname1(String strname1) {
        this.strname1 = strname1;
    }
}
