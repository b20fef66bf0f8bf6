/*
 * Holds three int values under the same names as AgreementBean's sections, each reading 0 until
 * set. It is Serializable, so it can be put whole into a Bundle or Intent extra.
 */
package com.pridatec.haibei.bean;

import java.io.Serializable;

public class ClassPermissionBean implements Serializable{

    private int early_childhood_class;
    private int tutoring_class;
    private int kindergarten;

    public int getEarly_childhood_class() {
        return early_childhood_class;
    }

    public void setEarly_childhood_class(int early_childhood_class) {
        this.early_childhood_class = early_childhood_class;
    }

    public int getTutoring_class() {
        return tutoring_class;
    }

    public void setTutoring_class(int tutoring_class) {
        this.tutoring_class = tutoring_class;
    }

    public int getKindergarten() {
        return kindergarten;
    }

    public void setKindergarten(int kindergarten) {
        this.kindergarten = kindergarten;
    }
}
