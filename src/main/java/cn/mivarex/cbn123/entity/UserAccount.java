/*
 * Mutable bean of account values: two string identifiers, three int counters and two Double
 * amounts, plus a pay account string, each with a plain getter and setter and no checks between
 * them.
 */
package cn.mivarex.cbn123.entity;

public class UserAccount {
    private String loginId;
    private String name;
    /**
     * The primitive int fields read 0 until they are set, unlike the Double fields below.
     */
    private int ibeTotel;
    private int ibeLimit;
    private int ibeUse;
    /**
     * Double rather than double, so percent and money read null until set, and unboxing them into
     * a double before that throws NullPointerException.
     */
    private Double percent;
    private String payAccount;
    private Double money;

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIbeTotel() {
        return ibeTotel;
    }

    public void setIbeTotel(int ibeTotel) {
        this.ibeTotel = ibeTotel;
    }

    public int getIbeLimit() {
        return ibeLimit;
    }

    public void setIbeLimit(int ibeLimit) {
        this.ibeLimit = ibeLimit;
    }

    public int getIbeUse() {
        return ibeUse;
    }

    public void setIbeUse(int ibeUse) {
        this.ibeUse = ibeUse;
    }

    public Double getPercent() {
        return percent;
    }

    public void setPercent(Double percent) {
        this.percent = percent;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public void setPayAccount(String payAccount) {
        this.payAccount = payAccount;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }


}
