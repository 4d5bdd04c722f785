package com.lordefen.wk.database;

import io.realm.RealmObject;
import io.realm.V;
import io.realm.internal.RealmObjectProxy;

/**
 * Stored payment approval data, one row per order number. OrderListRepository.updateOrderList
 * writes it and getOrderData reads it back. In this class a getter and a setter that share a name
 * often touch different fields, so match each accessor by the field it reads or writes, not by its
 * name.
 */
public class OrderList extends RealmObject implements V {
    private boolean orderCheck;
    @io.realm.annotations.PrimaryKey
    private String ordNo;		//주문번호
    private String modDate;
    private String modUserId;
    private String modSeqNo;
    private String wkCode;
    private String wkId;
    private String modDateStamp;
    private String ordType;
    private String ordStatus;
    private String ordCode;
    private String ordDate;
    private String ordMemo;
    private String memo;
    private String ordSeq;
    private String ordOwner;
    private String ordAmount;
    private String ordTime;
    private String ordDateTime;
    private String ordDevice;
    private String ordChannel;
    private String ordUnit;
    private String ordFlag;
    private String ordGroup;
    private String ordSubType;
    private String ordExtra;
    private String ordLabel;
    private String vanTypeCd;
    // 승인번호
    private String approvalNum;
    private String tranType;
    private String cardNum;
    private String acquirerName;
    private String totalAmount;
    private String tax;
    private String tip;
    private String installment;
    private String orgApprovalNum;
    private String approvalDate;
    private String merchantNum;
    private String shopBizNum;
    private String shopName;
    private String shopOwner;
    private String shopAddress;
    private String shopTel;
    private String shopTid;
    private String vanPwd;
    private String payAddValue1;
    private String payAddValue2;
    private String payAddValue3;

    public OrderList() {
        // The Realm proxy needs its object context before any accessor runs, so this must come
        // before the defaults below.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Defaults for a fresh row: totalAmount, tax and tip start as "0", and orderCheck starts
        // as false. A later setter call with null, such as from a missing Intent extra, replaces
        // the "0".
        ua("0");
        ma("0");
        E("0");
        a(false);
    }

    /**
     * The public getters and setters go through the V accessors further down rather than touching
     * fields directly.
     */
    public String getVanPwd() {
        return da();
    }

    public void setVanPwd(String VAN_PWD) {
        cb(VAN_PWD);
    }

    public String getShopTid() {
        return ea();
    }

    public void setShopTid(String SHOP_TID) {
        Va(SHOP_TID);
    }

    public String getVanTypeCd() {
        return va();
    }

    public void setVanTypeCd(String vanTypeCd) {
        ba(vanTypeCd);
    }

    /**
     * Reads through R(). R(String), with an argument, writes installment instead.
     */
    public String getApprovalNum() {
        return R();
    }

    public void setApprovalNum(String APPROVAL_NUM) {
        La(APPROVAL_NUM);
    }

    public String getTranType() {
        return eb();
    }

    public void setTranType(String TRAN_TYPE) {
        Ba(TRAN_TYPE);
    }

    public String getCardNum() {
        return mb();
    }

    public void setCardNum(String CARD_NUM) {
        ga(CARD_NUM);
    }

    /**
     * Reads through U() and writes through ia(String), while ia() with no argument returns
     * payAddValue2.
     */
    public String getAcquirerName() {
        return U();
    }

    public void setAcquirerName(String ACQUIRER_NAME) {
        ia(ACQUIRER_NAME);
    }

    /**
     * Reads through S() and writes through ua(String), the same pair the constructor uses for its
     * "0" default.
     */
    public String getTotalAmount() {
        return S();
    }

    public void setTotalAmount(String TOTAL_AMOUNT) {
        ua(TOTAL_AMOUNT);
    }

    /**
     * Reads through jb() but writes through ma(String). ma() with no argument is what getShopTel
     * reads.
     */
    public String getTax() {
        return jb();
    }

    public void setTax(String TAX) {
        ma(TAX);
    }

    public String getTip() {
        return Ea();
    }

    public void setTip(String TIP) {
        E(TIP);
    }

    public String getInstallment() {
        return za();
    }

    public void setInstallment(String INSTALLMENT) {
        R(INSTALLMENT);
    }

    /**
     * Reads through Fa() and writes through ta(String), while ta() with no argument returns
     * payAddValue3.
     */
    public String getOrgApprovalNum() {
        return Fa();
    }

    public void setOrgApprovalNum(String ORG_APPROVAL_NUM) {
        ta(ORG_APPROVAL_NUM);
    }

    /**
     * Reads through bb() and writes through Ha(String), while Ha() with no argument returns
     * merchantNum.
     */
    public String getApprovalDate() {
        return bb();
    }

    public void setApprovalDate(String APPROVAL_DATE) {
        Ha(APPROVAL_DATE);
    }

    public String getMerchantNum() {
        return Ha();
    }

    /**
     * Writes through C(String). C() with no argument returns memo.
     */
    public void setMerchantNum(String MERCHANT_NUM) {
        C(MERCHANT_NUM);
    }

    public String getShopBizNum() {
        return Ca();
    }

    public void setShopBizNum(String SHOP_BIZ_NUM) {
        X(SHOP_BIZ_NUM);
    }

    /**
     * Reads through O(). O(String), with an argument, writes shopOwner.
     */
    public String getShopName() {
        return O();
    }

    public void setShopName(String SHOP_NAME) {
        Qa(SHOP_NAME);
    }

    public String getShopOwner() {
        return ja();
    }

    public void setShopOwner(String SHOP_OWNER) {
        O(SHOP_OWNER);
    }

    public String getShopAddress() {
        return G();
    }

    public void setShopAddress(String SHOP_ADDRESS) {
        _a(SHOP_ADDRESS);
    }

    public String getShopTel() {
        return ma();
    }

    public void setShopTel(String SHOP_TEL) {
        Ia(SHOP_TEL);
    }

    public String getPayAddValue1() {
        return Na();
    }

    public void setPayAddValue1(String PAY_ADD_VALUE_1) {
        Aa(PAY_ADD_VALUE_1);
    }

    public String getPayAddValue2() {
        return ia();
    }

    public void setPayAddValue2(String PAY_ADD_VALUE_2) {
        la(PAY_ADD_VALUE_2);
    }

    public String getPayAddValue3() {
        return ta();
    }

    public void setPayAddValue3(String PAY_ADD_VALUE_3) {
        ca(PAY_ADD_VALUE_3);
    }

    /**
     * a() with no argument returns ordNo. The boolean overload a(boolean) writes orderCheck, which
     * Da() reads.
     */
    @Override
    public String a() {
        return ordNo;
    }

    @Override
    public void a(String ordNo) {
        this.ordNo = ordNo;
    }

    @Override
    public String b() {
        return ordUnit;
    }

    @Override
    public void b(String ordAmount) {
        this.ordAmount = ordAmount;
    }

    @Override
    public String c() {
        return ordDate;
    }

    @Override
    public void c(String ordDevice) {
        this.ordDevice = ordDevice;
    }

    @Override
    public String d() {
        return ordTime;
    }

    @Override
    public void d(String modDate) {
        this.modDate = modDate;
    }

    @Override
    public String e() {
        return ordGroup;
    }

    @Override
    public void e(String wkId) {
        this.wkId = wkId;
    }

    @Override
    public String f() {
        return ordFlag;
    }

    @Override
    public void f(String f_channel) {
        this.ordChannel = f_channel;
    }

    @Override
    public String g() {
        return ordDateTime;
    }

    @Override
    public void g(String modDateStamp) {
        this.modDateStamp = modDateStamp;
    }

    @Override
    public String h() {
        return modDate;
    }

    @Override
    public void h(String ordTime) {
        this.ordTime = ordTime;
    }

    @Override
    public void i(String ordType) {
        this.ordType = ordType;
    }

    @Override
    public void j(String modUserId) {
        this.modUserId = modUserId;
    }

    @Override
    public String k() {
        return ordSeq;
    }

    @Override
    public void k(String ordStatus) {
        this.ordStatus = ordStatus;
    }

    @Override
    public String l() {
        return wkCode;
    }

    @Override
    public void l(String ordMemo) {
        this.ordMemo = ordMemo;
    }

    @Override
    public String m() {
        return ordAmount;
    }

    @Override
    public void m(String ordDate) {
        this.ordDate = ordDate;
    }

    @Override
    public String n() {
        return modUserId;
    }

    @Override
    public void n(String ordDateTime) {
        this.ordDateTime = ordDateTime;
    }

    @Override
    public String o() {
        return ordLabel;
    }

    @Override
    public void o(String ordSeq) {
        this.ordSeq = ordSeq;
    }

    @Override
    public String p() {
        return ordMemo;
    }

    @Override
    public void p(String ordUnit) {
        this.ordUnit = ordUnit;
    }

    @Override
    public String r() {
        return ordDevice;
    }

    @Override
    public void r(String ordGroup) {
        this.ordGroup = ordGroup;
    }

    @Override
    public String s() {
        return ordChannel;
    }

    @Override
    public void s(String ordCode) {
        this.ordCode = ordCode;
    }

    @Override
    public String t() {
        return ordSubType;
    }

    @Override
    public void t(String ordOwner) {
        this.ordOwner = ordOwner;
    }

    @Override
    public String u() {
        return wkId;
    }

    @Override
    public void u(String ordLabel) {
        this.ordLabel = ordLabel;
    }

    @Override
    public String v() {
        return ordType;
    }

    @Override
    public void v(String ordSubType) {
        this.ordSubType = ordSubType;
    }

    @Override
    public String va() {
        return vanTypeCd;
    }

    @Override
    public void ba(String vanTypeCd) {
        this.vanTypeCd = vanTypeCd;
    }

    @Override
    public void w(String ordExtra) {
        this.ordExtra = ordExtra;
    }

    @Override
    public String x() {
        return modSeqNo;
    }

    @Override
    public void x(String modSeqNo) {
        this.modSeqNo = modSeqNo;
    }

    @Override
    public String y() {
        return modDateStamp;
    }

    @Override
    public void y(String ordFlag) {
        this.ordFlag = ordFlag;
    }

    @Override
    public String z() {
        return ordCode;
    }

    @Override
    public void z(String wkCode) {
        this.wkCode = wkCode;
    }

    @Override
    public String za() {
        return installment;
    }

    @Override
    public void R(String installment) {
        this.installment = installment;
    }

    @Override
    public String S() {
        return totalAmount;
    }

    @Override
    public void ua(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public String U() {
        return acquirerName;
    }

    @Override
    public void ia(String acquirerName) {
        this.acquirerName = acquirerName;
    }

    @Override
    public String ea() {
        return shopTid;
    }

    @Override
    public void Va(String shopTid) {
        this.shopTid = shopTid;
    }

    @Override
    public String ma() {
        return shopTel;
    }

    @Override
    public void Ia(String shopTel) {
        this.shopTel = shopTel;
    }

    @Override
    public String ta() {
        return payAddValue3;
    }

    @Override
    public void ca(String payAddValue3) {
        this.payAddValue3 = payAddValue3;
    }

    @Override
    public void Ha(String approvalDate) {
        this.approvalDate = approvalDate;
    }

    @Override
    public String jb() {
        return tax;
    }

    @Override
    public void ma(String tax) {
        this.tax = tax;
    }

    @Override
    public String da() {
        return vanPwd;
    }

    @Override
    public void cb(String vanPwd) {
        this.vanPwd = vanPwd;
    }

    @Override
    public String bb() {
        return approvalDate;
    }

    @Override
    public String Na() {
        return payAddValue1;
    }

    @Override
    public void Aa(String payAddValue1) {
        this.payAddValue1 = payAddValue1;
    }

    @Override
    public String eb() {
        return tranType;
    }

    @Override
    public void Ba(String tranType) {
        this.tranType = tranType;
    }

    @Override
    public String R() {
        return approvalNum;
    }

    @Override
    public void La(String approvalNum) {
        this.approvalNum = approvalNum;
    }

    @Override
    public String  B() {
        return ordOwner;
    }

    @Override
    public String mb() {
        return cardNum;
    }

    @Override
    public void ga(String cardNum) {
        this.cardNum = cardNum;
    }

    @Override
    public String ia() {
        return payAddValue2;
    }

    @Override
    public void la(String payAddValue2) {
        this.payAddValue2 = payAddValue2;
    }

    @Override
    public String Ca() {
        return shopBizNum;
    }

    @Override
    public void X(String shopBizNum) {
        this.shopBizNum = shopBizNum;
    }

    @Override
    public String O() {
        return shopName;
    }

    @Override
    public void Qa(String shopName) {
        this.shopName = shopName;
    }

    @Override
    public String ja() {
        return shopOwner;
    }

    @Override
    public void O(String shopOwner) {
        this.shopOwner = shopOwner;
    }

    @Override
    public String G() {
        return shopAddress;
    }

    @Override
    public void _a(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    @Override
    public String Ea() {
        return tip;
    }

    @Override
    public void E(String tip) {
        this.tip = tip;
    }

    @Override
    public String Fa() {
        return orgApprovalNum;
    }

    @Override
    public void ta(String orgApprovalNum) {
        this.orgApprovalNum = orgApprovalNum;
    }

    /**
     * This is the overload the constructor calls to set the false default.
     */
    @Override
    public void a(boolean orderCheck) {
        this.orderCheck = orderCheck;
    }

    @Override
    public boolean Da() {
        return orderCheck;
    }

    @Override
    public String D() {
        return ordExtra;
    }

    @Override
    public String A() {
        return ordStatus;
    }

    @Override
    public String C() {
        return memo;
    }

    @Override
    public void q(String memo) {
        this.memo = memo;
    }

    @Override
    public String Ha() {
        return merchantNum;
    }

    @Override
    public void C(String merchantNum) {
        this.merchantNum = merchantNum;
    }
}
