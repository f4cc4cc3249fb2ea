/*
 * Pairs a list of Driver entries with a list of EnterprisePersonals entries in one serializable
 * bean, storing and returning each list as the same reference the caller passed.
 */
package com.tormevik.android.bumblebee.app.ladcontact.info;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the default one is computed from the class shape.
 */
public class Linkman implements Serializable {

    private ArrayList<Driver> Drivers;
    private ArrayList<EnterprisePersonals> EnterprisePersonals;

    public ArrayList<Driver> getDrivers() {
        return Drivers;
    }

    public void setDrivers(ArrayList<Driver> drivers) {
        Drivers = drivers;
    }

    public ArrayList<EnterprisePersonals> getEnterprisePersonals() {
        return EnterprisePersonals;
    }

    public void setEnterprisePersonals(ArrayList<EnterprisePersonals> enterprisePersonals) {
        EnterprisePersonals = enterprisePersonals;
    }

    @Override
    public String toString() {
        return "Linkman [Drivers=" + Drivers + ", EnterprisePersonals="
                + EnterprisePersonals + "]";
    }
}
