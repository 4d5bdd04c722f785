/*
 * Mutable bean that carries a card payment's values as strings: VAN type and password, approval
 * numbers and date, transaction type, card and acquirer, amounts, installment, and the shop's
 * identity and contact details. Callers fill it with setters and read it back with getters. No
 * setter checks or converts its input. Unlike the Gson models beside it, it is not Serializable
 * and has no serialized-name annotations.
 */
package com.lordefen.wk.data;

public class PaymentRequest {
    /**
     * Most fields default to "" so their getters return "" rather than null until set. The amount
     * fields and the three payAddValue fields start differently.
     */
    private String vanTypeCd = "";
    private String approvalNum = "";
    private String tranType = "";
    private String cardNum = "";
    private String acquirerName = "";
    /**
     * The amount fields start at "0" rather than empty, so an unset amount still reads as a number
     * string. They are still plain strings, so no arithmetic or format check happens here.
     */
    private String totalAmount = "0";
    private String tax = "0";
    private String tip = "0";
    private String installment = "";
    private String orgApprovalNum = "";
    private String approvalDate = "";
    private String merchantNum = "";
    private String shopBizNum = "";
    private String shopName = "";
    private String shopOwner = "";
    private String shopAddress = "";
    private String shopTel = "";
    /**
     * The three payAddValue fields have no initializer and stay null until set. Every other field
     * in the class has a default.
     */
    private String payAddValue1 ;
    private String payAddValue2 ;
    private String payAddValue3 ;
    private String shopTid = "";

    public String getVanPwd() {
        return vanPwd;
    }

    /**
     * Setters also accept null, which replaces the default, and the matching getter then returns
     * null.
     */
    public void setVanPwd(String VAN_PWD) {
        this.vanPwd = VAN_PWD;
    }

    /**
     * vanPwd is declared after its accessors but is initialized with the other fields when the
     * object is built, so it also starts as "".
     */
    private String vanPwd = "";

    public String getShopTid() {
        return shopTid;
    }

    public void setShopTid(String SHOP_TID) {
        this.shopTid = SHOP_TID;
    }

    public String getVanTypeCd() {
        return vanTypeCd;
    }

    public void setVanTypeCd(String vanTypeCd) {
        this.vanTypeCd = vanTypeCd;
    }

    public String getApprovalNum() {
        return approvalNum;
    }

    public void setApprovalNum(String APPROVAL_NUM) {
        this.approvalNum = APPROVAL_NUM;
    }

    public String getTranType() {
        return tranType;
    }

    public void setTranType(String TRAN_TYPE) {
        this.tranType = TRAN_TYPE;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String CARD_NUM) {
        this.cardNum = CARD_NUM;
    }

    public String getAcquirerName() {
        return acquirerName;
    }

    public void setAcquirerName(String ACQUIRER_NAME) {
        this.acquirerName = ACQUIRER_NAME;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String TOTAL_AMOUNT) {
        this.totalAmount = TOTAL_AMOUNT;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String TAX) {
        this.tax = TAX;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String TIP) {
        this.tip = TIP;
    }

    public String getInstallment() {
        return installment;
    }

    /**
     * Unlike the amounts, installment defaults to "" rather than "0".
     */
    public void setInstallment(String INSTALLMENT) {
        this.installment = INSTALLMENT;
    }

    public String getOrgApprovalNum() {
        return orgApprovalNum;
    }

    public void setOrgApprovalNum(String ORG_APPROVAL_NUM) {
        this.orgApprovalNum = ORG_APPROVAL_NUM;
    }

    public String getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(String APPROVAL_DATE) {
        this.approvalDate = APPROVAL_DATE;
    }

    public String getMerchantNum() {
        return merchantNum;
    }

    public void setMerchantNum(String MERCHANT_NUM) {
        this.merchantNum = MERCHANT_NUM;
    }

    public String getShopBizNum() {
        return shopBizNum;
    }

    public void setShopBizNum(String SHOP_BIZ_NUM) {
        this.shopBizNum = SHOP_BIZ_NUM;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String SHOP_NAME) {
        this.shopName = SHOP_NAME;
    }

    public String getShopOwner() {
        return shopOwner;
    }

    public void setShopOwner(String SHOP_OWNER) {
        this.shopOwner = SHOP_OWNER;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String SHOP_ADDRESS) {
        this.shopAddress = SHOP_ADDRESS;
    }

    public String getShopTel() {
        return shopTel;
    }

    public void setShopTel(String SHOP_TEL) {
        this.shopTel = SHOP_TEL;
    }

    public String getPayAddValue1() {
        return payAddValue1;
    }

    public void setPayAddValue1(String PAY_ADD_VALUE_1) {
        this.payAddValue1 = PAY_ADD_VALUE_1;
    }

    public String getPayAddValue2() {
        return payAddValue2;
    }

    public void setPayAddValue2(String PAY_ADD_VALUE_2) {
        this.payAddValue2 = PAY_ADD_VALUE_2;
    }

    public String getPayAddValue3() {
        return payAddValue3;
    }

    public void setPayAddValue3(String PAY_ADD_VALUE_3) {
        this.payAddValue3 = PAY_ADD_VALUE_3;
    }
}
