/*
 * Realm model for one payment approval record, keyed by order number. Each persisted field sits
 * behind a realmGet$/realmSet$ pair from the generated proxy interface, and public getters and
 * setters exist only for the approval, shop and VAN fields that OrderListRepository copies in from
 * an Intent and out to a PaymentRequest. The remaining fields (order, worker, modification, memo
 * and orderCheck) are reached only through their realmGet$/realmSet$ methods. The constructor puts
 * default values in place before any setter runs.
 */
package com.lordefen.wk.database;

import io.realm.RealmObject;
import io.realm.com_lordefen_wk_database_OrderListRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

/**
 * Stored payment approval data, one row per order number. OrderListRepository.updateOrderList
 * writes it and getOrderData reads it back.
 */
public class OrderList extends RealmObject implements com_lordefen_wk_database_OrderListRealmProxyInterface {
    /**
     * Defaults to false in the constructor; nothing in this class exposes it except
     * realmGet$orderCheck and realmSet$orderCheck.
     */
    private boolean orderCheck;
    /**
     * Primary key. updateOrderList supplies it once, through realm.createObject(OrderList.class,
     * OrderCode), and looks rows up by it, so at most one row exists per order code.
     */
    @io.realm.annotations.PrimaryKey
    private String ordNo;		//주문번호
    /**
     * OrderListRepository never writes this group of order, worker and modification fields, so on
     * rows it creates they stay null unless other code sets them through the realmSet$ methods.
     */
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
    /**
     * The one payment field not taken from an Intent extra; updateOrderList sets it from its
     * vanType argument.
     */
    private String vanTypeCd;
    // 승인번호
    private String approvalNum;
    /**
     * Like approvalNum, each field from here to payAddValue3 is filled in updateOrderList from the
     * Intent extra of the same name in upper snake case, e.g. cardNum from CARD_NUM and
     * payAddValue1 from PAY_ADD_VALUE_1.
     */
    private String tranType;
    private String cardNum;
    private String acquirerName;
    /**
     * totalAmount, tax and tip are held as strings, with "0" rather than null as their constructor
     * default.
     */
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

    /**
     * On a RealmObjectProxy instance the object context is injected first, so the realmSet$ calls
     * below go through the proxy's own accessors; a plain new OrderList() skips this and sets its
     * fields directly.
     */
    public OrderList() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // These are only starting values: updateOrderList overwrites totalAmount, tax and tip with
        // getStringExtra results, and getStringExtra returns null for a missing extra, so a stored
        // row can hold null here despite the default.
        realmSet$totalAmount("0");
        realmSet$tax("0");
        realmSet$tip("0");
        realmSet$orderCheck(false);
    }

    /**
     * The public getters and setters go through the realmGet$/realmSet$ accessors further down
     * rather than touching fields directly.
     */
    public String getVanPwd() {
        // On a managed row the proxy subclass overrides realmGet$vanPwd to read the database, so
        // going through it is what makes this getter return stored data; reading the vanPwd field
        // directly would only work on unmanaged objects.
        return realmGet$vanPwd();
    }

    /**
     * On a managed row this, like every setter here, has to run inside a write transaction, which
     * is why OrderListRepository calls the setters only from updateOrderList.
     */
    public void setVanPwd(String VAN_PWD) {
        realmSet$vanPwd(VAN_PWD);
    }

    public String getShopTid() {
        return realmGet$shopTid();
    }

    public void setShopTid(String SHOP_TID) {
        realmSet$shopTid(SHOP_TID);
    }

    /**
     * Returns the value updateOrderList took from its vanType argument, which getOrderData passes
     * on through PaymentRequest.setVanTypeCd.
     */
    public String getVanTypeCd() {
        return realmGet$vanTypeCd();
    }

    public void setVanTypeCd(String vanTypeCd) {
        realmSet$vanTypeCd(vanTypeCd);
    }

    public String getApprovalNum() {
        return realmGet$approvalNum();
    }

    public void setApprovalNum(String APPROVAL_NUM) {
        realmSet$approvalNum(APPROVAL_NUM);
    }

    public String getTranType() {
        return realmGet$tranType();
    }

    public void setTranType(String TRAN_TYPE) {
        realmSet$tranType(TRAN_TYPE);
    }

    public String getCardNum() {
        return realmGet$cardNum();
    }

    public void setCardNum(String CARD_NUM) {
        realmSet$cardNum(CARD_NUM);
    }

    public String getAcquirerName() {
        return realmGet$acquirerName();
    }

    public void setAcquirerName(String ACQUIRER_NAME) {
        realmSet$acquirerName(ACQUIRER_NAME);
    }

    public String getTotalAmount() {
        return realmGet$totalAmount();
    }

    public void setTotalAmount(String TOTAL_AMOUNT) {
        realmSet$totalAmount(TOTAL_AMOUNT);
    }

    public String getTax() {
        return realmGet$tax();
    }

    public void setTax(String TAX) {
        realmSet$tax(TAX);
    }

    public String getTip() {
        return realmGet$tip();
    }

    public void setTip(String TIP) {
        realmSet$tip(TIP);
    }

    /**
     * Stored exactly as the INSTALLMENT extra arrived; no parsing or range check happens on read
     * or write.
     */
    public String getInstallment() {
        return realmGet$installment();
    }

    public void setInstallment(String INSTALLMENT) {
        realmSet$installment(INSTALLMENT);
    }

    /**
     * Copied from the ORG_APPROVAL_NUM extra independently of approvalNum; updateOrderList sets
     * both on every save, so one can become null while the other keeps a value.
     */
    public String getOrgApprovalNum() {
        return realmGet$orgApprovalNum();
    }

    public void setOrgApprovalNum(String ORG_APPROVAL_NUM) {
        realmSet$orgApprovalNum(ORG_APPROVAL_NUM);
    }

    /**
     * Holds whatever string the APPROVAL_DATE extra carried; no date parsing or format check is
     * applied.
     */
    public String getApprovalDate() {
        return realmGet$approvalDate();
    }

    public void setApprovalDate(String APPROVAL_DATE) {
        realmSet$approvalDate(APPROVAL_DATE);
    }

    public String getMerchantNum() {
        return realmGet$merchantNum();
    }

    public void setMerchantNum(String MERCHANT_NUM) {
        realmSet$merchantNum(MERCHANT_NUM);
    }

    public String getShopBizNum() {
        return realmGet$shopBizNum();
    }

    public void setShopBizNum(String SHOP_BIZ_NUM) {
        realmSet$shopBizNum(SHOP_BIZ_NUM);
    }

    public String getShopName() {
        return realmGet$shopName();
    }

    public void setShopName(String SHOP_NAME) {
        realmSet$shopName(SHOP_NAME);
    }

    public String getShopOwner() {
        return realmGet$shopOwner();
    }

    public void setShopOwner(String SHOP_OWNER) {
        realmSet$shopOwner(SHOP_OWNER);
    }

    public String getShopAddress() {
        return realmGet$shopAddress();
    }

    public void setShopAddress(String SHOP_ADDRESS) {
        realmSet$shopAddress(SHOP_ADDRESS);
    }

    public String getShopTel() {
        return realmGet$shopTel();
    }

    public void setShopTel(String SHOP_TEL) {
        realmSet$shopTel(SHOP_TEL);
    }

    /**
     * The three payAddValue fields are copied without interpretation: updateOrderList fills them
     * from PAY_ADD_VALUE_1 to PAY_ADD_VALUE_3 and getOrderData hands them to PaymentRequest
     * unchanged.
     */
    public String getPayAddValue1() {
        return realmGet$payAddValue1();
    }

    public void setPayAddValue1(String PAY_ADD_VALUE_1) {
        realmSet$payAddValue1(PAY_ADD_VALUE_1);
    }

    public String getPayAddValue2() {
        return realmGet$payAddValue2();
    }

    public void setPayAddValue2(String PAY_ADD_VALUE_2) {
        realmSet$payAddValue2(PAY_ADD_VALUE_2);
    }

    public String getPayAddValue3() {
        return realmGet$payAddValue3();
    }

    public void setPayAddValue3(String PAY_ADD_VALUE_3) {
        realmSet$payAddValue3(PAY_ADD_VALUE_3);
    }

    /**
     * Rows receive their key at creation through realm.createObject in updateOrderList, not
     * through this setter, and getOrderData queries by the same value.
     */
    @Override
    public String realmGet$ordNo() {
        return ordNo;
    }

    @Override
    public void realmSet$ordNo(String ordNo) {
        this.ordNo = ordNo;
    }

    /**
     * Each realmGet$/realmSet$ method from here on simply reads or writes its backing field on an
     * unmanaged object, and the proxy overrides them for managed rows; they appear in no
     * particular order.
     */
    @Override
    public String realmGet$ordUnit() {
        return ordUnit;
    }

    @Override
    public void realmSet$ordAmount(String ordAmount) {
        this.ordAmount = ordAmount;
    }

    @Override
    public String realmGet$ordDate() {
        return ordDate;
    }

    @Override
    public void realmSet$ordDevice(String ordDevice) {
        this.ordDevice = ordDevice;
    }

    @Override
    public String realmGet$ordTime() {
        return ordTime;
    }

    @Override
    public void realmSet$modDate(String modDate) {
        this.modDate = modDate;
    }

    @Override
    public String realmGet$ordGroup() {
        return ordGroup;
    }

    @Override
    public void realmSet$wkId(String wkId) {
        this.wkId = wkId;
    }

    @Override
    public String realmGet$ordFlag() {
        return ordFlag;
    }

    /**
     * The parameter is named f_channel, but the value is stored in ordChannel all the same.
     */
    @Override
    public void realmSet$ordChannel(String f_channel) {
        this.ordChannel = f_channel;
    }

    @Override
    public String realmGet$ordDateTime() {
        return ordDateTime;
    }

    @Override
    public void realmSet$modDateStamp(String modDateStamp) {
        this.modDateStamp = modDateStamp;
    }

    @Override
    public String realmGet$modDate() {
        return modDate;
    }

    @Override
    public void realmSet$ordTime(String ordTime) {
        this.ordTime = ordTime;
    }

    @Override
    public void realmSet$ordType(String ordType) {
        this.ordType = ordType;
    }

    @Override
    public void realmSet$modUserId(String modUserId) {
        this.modUserId = modUserId;
    }

    @Override
    public String realmGet$ordSeq() {
        return ordSeq;
    }

    @Override
    public void realmSet$ordStatus(String ordStatus) {
        this.ordStatus = ordStatus;
    }

    @Override
    public String realmGet$wkCode() {
        return wkCode;
    }

    @Override
    public void realmSet$ordMemo(String ordMemo) {
        this.ordMemo = ordMemo;
    }

    @Override
    public String realmGet$ordAmount() {
        return ordAmount;
    }

    @Override
    public void realmSet$ordDate(String ordDate) {
        this.ordDate = ordDate;
    }

    @Override
    public String realmGet$modUserId() {
        return modUserId;
    }

    @Override
    public void realmSet$ordDateTime(String ordDateTime) {
        this.ordDateTime = ordDateTime;
    }

    @Override
    public String realmGet$ordLabel() {
        return ordLabel;
    }

    @Override
    public void realmSet$ordSeq(String ordSeq) {
        this.ordSeq = ordSeq;
    }

    @Override
    public String realmGet$ordMemo() {
        return ordMemo;
    }

    @Override
    public void realmSet$ordUnit(String ordUnit) {
        this.ordUnit = ordUnit;
    }

    @Override
    public String realmGet$ordDevice() {
        return ordDevice;
    }

    @Override
    public void realmSet$ordGroup(String ordGroup) {
        this.ordGroup = ordGroup;
    }

    @Override
    public String realmGet$ordChannel() {
        return ordChannel;
    }

    @Override
    public void realmSet$ordCode(String ordCode) {
        this.ordCode = ordCode;
    }

    @Override
    public String realmGet$ordSubType() {
        return ordSubType;
    }

    @Override
    public void realmSet$ordOwner(String ordOwner) {
        this.ordOwner = ordOwner;
    }

    @Override
    public String realmGet$wkId() {
        return wkId;
    }

    @Override
    public void realmSet$ordLabel(String ordLabel) {
        this.ordLabel = ordLabel;
    }

    @Override
    public String realmGet$ordType() {
        return ordType;
    }

    @Override
    public void realmSet$ordSubType(String ordSubType) {
        this.ordSubType = ordSubType;
    }

    @Override
    public String realmGet$vanTypeCd() {
        return vanTypeCd;
    }

    /**
     * Reached from the public setVanTypeCd, the only route updateOrderList uses for this field.
     */
    @Override
    public void realmSet$vanTypeCd(String vanTypeCd) {
        this.vanTypeCd = vanTypeCd;
    }

    @Override
    public void realmSet$ordExtra(String ordExtra) {
        this.ordExtra = ordExtra;
    }

    @Override
    public String realmGet$modSeqNo() {
        return modSeqNo;
    }

    @Override
    public void realmSet$modSeqNo(String modSeqNo) {
        this.modSeqNo = modSeqNo;
    }

    @Override
    public String realmGet$modDateStamp() {
        return modDateStamp;
    }

    @Override
    public void realmSet$ordFlag(String ordFlag) {
        this.ordFlag = ordFlag;
    }

    @Override
    public String realmGet$ordCode() {
        return ordCode;
    }

    @Override
    public void realmSet$wkCode(String wkCode) {
        this.wkCode = wkCode;
    }

    @Override
    public String realmGet$installment() {
        return installment;
    }

    @Override
    public void realmSet$installment(String installment) {
        this.installment = installment;
    }

    @Override
    public String realmGet$totalAmount() {
        return totalAmount;
    }

    /**
     * The constructor's "0" default for totalAmount arrives through this method, as do later
     * overwrites from setTotalAmount.
     */
    @Override
    public void realmSet$totalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    @Override
    public String realmGet$acquirerName() {
        return acquirerName;
    }

    @Override
    public void realmSet$acquirerName(String acquirerName) {
        this.acquirerName = acquirerName;
    }

    @Override
    public String realmGet$shopTid() {
        return shopTid;
    }

    @Override
    public void realmSet$shopTid(String shopTid) {
        this.shopTid = shopTid;
    }

    @Override
    public String realmGet$shopTel() {
        return shopTel;
    }

    @Override
    public void realmSet$shopTel(String shopTel) {
        this.shopTel = shopTel;
    }

    @Override
    public String realmGet$payAddValue3() {
        return payAddValue3;
    }

    @Override
    public void realmSet$payAddValue3(String payAddValue3) {
        this.payAddValue3 = payAddValue3;
    }

    @Override
    public void realmSet$approvalDate(String approvalDate) {
        this.approvalDate = approvalDate;
    }

    @Override
    public String realmGet$tax() {
        return tax;
    }

    @Override
    public void realmSet$tax(String tax) {
        this.tax = tax;
    }

    @Override
    public String realmGet$vanPwd() {
        return vanPwd;
    }

    @Override
    public void realmSet$vanPwd(String vanPwd) {
        this.vanPwd = vanPwd;
    }

    @Override
    public String realmGet$approvalDate() {
        return approvalDate;
    }

    @Override
    public String realmGet$payAddValue1() {
        return payAddValue1;
    }

    @Override
    public void realmSet$payAddValue1(String payAddValue1) {
        this.payAddValue1 = payAddValue1;
    }

    @Override
    public String realmGet$tranType() {
        return tranType;
    }

    @Override
    public void realmSet$tranType(String tranType) {
        this.tranType = tranType;
    }

    @Override
    public String realmGet$approvalNum() {
        return approvalNum;
    }

    @Override
    public void realmSet$approvalNum(String approvalNum) {
        this.approvalNum = approvalNum;
    }

    @Override
    public String realmGet$ordOwner() {
        return ordOwner;
    }

    @Override
    public String realmGet$cardNum() {
        return cardNum;
    }

    @Override
    public void realmSet$cardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    @Override
    public String realmGet$payAddValue2() {
        return payAddValue2;
    }

    @Override
    public void realmSet$payAddValue2(String payAddValue2) {
        this.payAddValue2 = payAddValue2;
    }

    @Override
    public String realmGet$shopBizNum() {
        return shopBizNum;
    }

    @Override
    public void realmSet$shopBizNum(String shopBizNum) {
        this.shopBizNum = shopBizNum;
    }

    @Override
    public String realmGet$shopName() {
        return shopName;
    }

    @Override
    public void realmSet$shopName(String shopName) {
        this.shopName = shopName;
    }

    @Override
    public String realmGet$shopOwner() {
        return shopOwner;
    }

    @Override
    public void realmSet$shopOwner(String shopOwner) {
        this.shopOwner = shopOwner;
    }

    @Override
    public String realmGet$shopAddress() {
        return shopAddress;
    }

    @Override
    public void realmSet$shopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    @Override
    public String realmGet$tip() {
        return tip;
    }

    @Override
    public void realmSet$tip(String tip) {
        this.tip = tip;
    }

    @Override
    public String realmGet$orgApprovalNum() {
        return orgApprovalNum;
    }

    @Override
    public void realmSet$orgApprovalNum(String orgApprovalNum) {
        this.orgApprovalNum = orgApprovalNum;
    }

    /**
     * The constructor calls this to set the false default.
     */
    @Override
    public void realmSet$orderCheck(boolean orderCheck) {
        this.orderCheck = orderCheck;
    }

    /**
     * The only reader of orderCheck; no public getter exists for it.
     */
    @Override
    public boolean realmGet$orderCheck() {
        return orderCheck;
    }

    @Override
    public String realmGet$ordExtra() {
        return ordExtra;
    }

    @Override
    public String realmGet$ordStatus() {
        return ordStatus;
    }

    /**
     * memo is separate from ordMemo: each has its own backing field and accessor pair.
     */
    @Override
    public String realmGet$memo() {
        return memo;
    }

    @Override
    public void realmSet$memo(String memo) {
        this.memo = memo;
    }

    /**
     * Backs getMerchantNum and setMerchantNum; updateOrderList fills it from the MERCHANT_NUM
     * extra.
     */
    @Override
    public String realmGet$merchantNum() {
        return merchantNum;
    }

    @Override
    public void realmSet$merchantNum(String merchantNum) {
        this.merchantNum = merchantNum;
    }
}
