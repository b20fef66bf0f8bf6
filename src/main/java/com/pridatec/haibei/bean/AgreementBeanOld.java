/*
 * Flat agreement record holding activation and expiry dates, a remaining-days count, count and
 * residue text, and use and leave counts, each with a plain getter and setter.
 */
package com.pridatec.haibei.bean;

public class AgreementBeanOld {

    private String activate_date;
    private String expire_date;
    /**
     * residue_date is an int while expire_date is text, and nothing derives one from the other, so
     * both must be set separately.
     */
    private int residue_date;
    /**
     * count and residue are text while use and leave are ints, so nothing here makes count equal
     * use plus leave.
     */
    private String count;
    private String residue;
    private int use;
    private int leave;

    public String getActivate_date() {
        return activate_date;
    }

    public void setActivate_date(String activate_date) {
        this.activate_date = activate_date;
    }

    public String getExpire_date() {
        return expire_date;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    public int getResidue_date() {
        return residue_date;
    }

    public void setResidue_date(int residue_date) {
        this.residue_date = residue_date;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getResidue() {
        return residue;
    }

    public void setResidue(String residue) {
        this.residue = residue;
    }

    public int getUse() {
        return use;
    }

    public void setUse(int use) {
        this.use = use;
    }

    public int getLeave() {
        return leave;
    }

    public void setLeave(int leave) {
        this.leave = leave;
    }
}
