/*
 * Realm migration that moves a stored database forward one schema version at a time. Each if block
 * matches a single stored version, works on the schema for that step and then increments
 * oldVersion. Because of that increment, the blocks fall through in order within one call: a
 * database stored at 0 passes through all seventeen steps, and one stored at 12 starts at the
 * WkMyMemo step. If the steps end before newVersion is reached, migrate throws.
 */
package com.lordefen.wk.database;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class DeliveryRealmMigration implements io.realm.RealmMigration {

    // Applies each schema step in turn until the stored version reaches the current one.
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();
        // Step 0 sets up OrderList and OrderDelivery. In each, ORD_NO is the only entry flagged
        // FieldAttribute.PRIMARY_KEY, so both are keyed by the order number.
        if(oldVersion == 0) {
            RealmObjectSchema OrderListSchema = schema.a("OrderList");
            // read is the only boolean entry here; every other entry, including amounts, dates and
            // coordinates such as DVRY_AMT, ORD_DATE and SA_LAT_Y, is declared with String.class.
            OrderListSchema.a("ORD_NO", String.class, FieldAttribute.PRIMARY_KEY)
                           .a("ORD_TODAY_ALL_NO", String.class)
                           .a("ORD_STATUS_CD", String.class)
                           .a("CHARGE_TYPE", String.class)
                           .a("PAY_TYPE_CD", String.class)
                           .a("DVRY_AMT", String.class)
                           .a("DVRY_EX_CHARGE", String.class)
                           .a("ORD_DATE", String.class)
                           .a("READY_CHANGE_DATE", String.class)
                           .a("CTH_WK_ARR_DATE", String.class)
                           .a("PICKUP_DATE", String.class)
                           .a("END_DATE", String.class)
                           .a("CANCEL_DATE", String.class)
                           .a("DVRY_DISTANCE", String.class)
                           .a("SA_APP_ADDR", String.class)
                           .a("EA_ADDR", String.class)
                           .a("READY_CTH_YN", String.class)
                           .a("READY_TIME", String.class)
                           .a("SA_LAT_Y", String.class)
                           .a("SA_LNG_X", String.class)
                           .a("EA_LAT_Y", String.class)
                           .a("EA_LNG_X", String.class)
                           .a("CTH_DATE", String.class)
                           .a("vanTypeCd", String.class)
                           .a("APPROVAL_NUM", String.class)
                           .a("TRAN_TYPE", String.class)
                           .a("CARD_NUM", String.class)
                           .a("ACQUIRER_NAME", String.class)
                           .a("TOTAL_AMOUNT", String.class)
                           .a("TAX", String.class)
                           .a("TIP", String.class)
                           .a("INSTALLMENT", String.class)
                           .a("ORG_APPROVAL_NUM", String.class)
                           .a("APPROVAL_DATE", String.class)
                           .a("MERCHANT_NUM", String.class)
                           .a("SHOP_BIZ_NUM", String.class)
                           .a("SHOP_NAME", String.class)
                           .a("SHOP_OWNER", String.class)
                           .a("SHOP_ADDRESS", String.class)
                           .a("SHOP_TEL", String.class)
                           .a("read", boolean.class)
                           .a("SHOP_TID", String.class)
                    .a("VAN_PWD", String.class)
                           .a("ORG_PAY_TYPE", String.class)
                           .a("ORG_ORD_NO", String.class)
                           .a("ST_DVRY_TYPE_CD", String.class);


            // OrderDelivery shares many names with OrderList but has memo, type, lock-time and
            // modifier entries instead of the card-payment and shop entries.
            RealmObjectSchema OrderDeliverySchema = schema.a("OrderDelivery");
            OrderDeliverySchema.a("ORD_NO", String.class, FieldAttribute.PRIMARY_KEY)
                    .a("ORD_TODAY_ALL_NO", String.class)
                    .a("ORD_STATUS_CD", String.class)
                    .a("CHARGE_TYPE", String.class)
                    .a("PAY_TYPE_CD", String.class)
                    .a("DVRY_AMT", String.class)
                    .a("DVRY_EX_CHARGE", String.class)
                    .a("ORD_DATE", String.class)
                    .a("READY_CHANGE_DATE", String.class)
                    .a("CTH_WK_ARR_DATE", String.class)
                    .a("PICKUP_DATE", String.class)
                    .a("END_DATE", String.class)
                    .a("CANCEL_DATE", String.class)
                    .a("DVRY_DISTANCE", String.class)
                    .a("SA_APP_ADDR", String.class)
                    .a("EA_ADDR", String.class)
                    .a("READY_CTH_YN", String.class)
                    .a("READY_TIME", String.class)
                    .a("SA_LAT_Y", String.class)
                    .a("SA_LNG_X", String.class)
                    .a("EA_LAT_Y", String.class)
                    .a("EA_LNG_X", String.class)
                    .a("CTH_DATE", String.class)
                    .a("ORG_PAY_TYPE", String.class)
                    .a("ORG_ORD_NO", String.class)
                    .a("ST_DVRY_TYPE_CD", String.class)
                    .a("ORD_MEMO", String.class)
                    .a("DVRY_TYPE_CD", String.class)
                    .a("CTH_DVRY_TYPE_CD", String.class)
                    .a("CTH_WK_CODE", String.class)
                    .a("MOD_USER_ID", String.class)
                    .a("MOD_DATE", String.class)
                    .a("DVRY_LOCK_TIME", String.class)
                    .a("ORD_MASTER_ST_CODE", String.class)
                    .a("ARR_VAN_TYPE_CD", String.class);
            // Incrementing here lets control fall into the version 1 block in the same call;
            // without it the chain stops at 1 and the final check throws.
            oldVersion++;
        }

        // Like every later step on a class set up earlier, this one uses schema.b; only step 0 and
        // the steps that introduce RealMessage and WkMyMemo use schema.a.
        if(oldVersion == 1) {
            RealmObjectSchema OrderDeliverySchema = schema.b("OrderDelivery");
            OrderDeliverySchema.a("CHARGE_HISTORY",String.class);
            oldVersion++;
        }

        // RealMessage is keyed by a long MSG_NO rather than a String order number. PUT_DATE and
        // MOD_DATE are its only other long entries, and all the rest are String.
        if(oldVersion == 2) {
            RealmObjectSchema RealMessageSchema = schema.a("RealMessage");
            RealMessageSchema.a("MSG_NO",long.class, FieldAttribute.PRIMARY_KEY)
                            .a("PUT_DATE", long.class)
                            .a("CHNL_TYPE", String.class)
                            .a("VIEW_TYPE", String.class)

                            .a("MSG_TYPE_CD", String.class)
                            .a("MSG_TITLE", String.class)
                            .a("MSG_CONTENT", String.class)

                            .a("BTN_1_TYPE", String.class)
                            .a("BTN_1_TEXT", String.class)
                            .a("BTN_2_TYPE", String.class)
                            .a("BTN_2_TEXT", String.class)
                            .a("BTN_3_TYPE", String.class)
                            .a("BTN_3_TEXT", String.class)

                            .a("CON_TYPE", String.class)
                            .a("CON_SEQ_NO", String.class)
                            .a("ADD_VALUE_1", String.class)
                            .a("ADD_VALUE_2", String.class)
                            .a("ADD_VALUE_3", String.class)

                            .a("SND_GRP_TYPE", String.class)
                            .a("SND_GRP_CODE", String.class)
                            .a("SND_GRP_ID", String.class)
                            .a("SND_DEVICE_ID", String.class)
                            .a("SND_DEVICE_TYPE", String.class)

                            .a("MSG_SOUND", String.class)
                            .a("MOD_DATE", long.class)

                            .a("CONF_YN", String.class)
                            .a("RCV_GRP_TYPE", String.class)
                            .a("RCV_GRP_CODE", String.class)
                            .a("RCV_GRP_ID", String.class)
                            .a("RCV_DEVICE_ID", String.class)
                            .a("RCV_DEVICE_TYPE", String.class);
            oldVersion++;
        }

        // Steps 3 to 8 each pass one or two names to the OrderDelivery schema and bump the version
        // by one.
        if(oldVersion == 3) {
            RealmObjectSchema OrderDeliverySchema = schema.b("OrderDelivery");
            OrderDeliverySchema.a("DVRY_GRP_TYPE", String.class);
            oldVersion++;
        }

        if(oldVersion == 4) {
            RealmObjectSchema OrderDeliverySchema = schema.b("OrderDelivery");

            OrderDeliverySchema.a("MOD_DATE_STAMP", String.class);
            OrderDeliverySchema.a("READY_CHANGE_TIME_DATE", String.class);
            oldVersion++;
        }

        if(oldVersion == 5) {
            RealmObjectSchema OrderDeliverySchema = schema.b("OrderDelivery");

            OrderDeliverySchema.a("PRE_CTH_YN", String.class);
            oldVersion++;
        }

        if(oldVersion == 6) {
            RealmObjectSchema OrderDeliverySchema = schema.b("OrderDelivery");
            // WK_SA_DISTANCE is declared with double.class, the only floating-point entry in any
            // step.
            OrderDeliverySchema.a("WK_SA_DISTANCE", double.class);
            oldVersion++;
        }

        if(oldVersion == 7) {
            RealmObjectSchema OrderDeliverySchema = schema.b("OrderDelivery");
            OrderDeliverySchema.a("TAKEOUT_YN", String.class);
            OrderDeliverySchema.a("CTH_WK_GOODS_PAY_TYPE", String.class);
            oldVersion++;
        }

        if (oldVersion == 8) {
            RealmObjectSchema OrderDeliverySchema = schema.b("OrderDelivery");
            OrderDeliverySchema.a("MOD_SEQ_NO", String.class);
            oldVersion++;
        }

        // Step 9 is the largest later step: nine SA_ADDR names (1, 2, 3, 8 to 12, then 5) plus
        // ORD_TYPE_CD and PAY_AMT.
        if(oldVersion == 9) {
            RealmObjectSchema OrderDeliverySchema = schema.b("OrderDelivery");
            OrderDeliverySchema.a("SA_ADDR_1", String.class);
            OrderDeliverySchema.a("SA_ADDR_2", String.class);
            OrderDeliverySchema.a("SA_ADDR_3", String.class);
            OrderDeliverySchema.a("SA_ADDR_8", String.class);
            OrderDeliverySchema.a("SA_ADDR_9", String.class);
            OrderDeliverySchema.a("SA_ADDR_10", String.class);
            OrderDeliverySchema.a("SA_ADDR_11", String.class);
            OrderDeliverySchema.a("SA_ADDR_12", String.class);
            OrderDeliverySchema.a("SA_ADDR_5", String.class);
            OrderDeliverySchema.a("ORD_TYPE_CD", String.class);
            OrderDeliverySchema.a("PAY_AMT", String.class);
            oldVersion++;
        }

        if(oldVersion == 10) {
            RealmObjectSchema OrderDeliverySchema = schema.b("OrderDelivery");
            OrderDeliverySchema.a("CREDIT_TYPE", String.class);
            oldVersion++;
        }

        if (oldVersion == 11) {
            RealmObjectSchema OrderDeliverySchema = schema.b("OrderDelivery");
            // IS_ORDER_CHECK is boolean, like read in OrderList; the other added entries are
            // String.
            OrderDeliverySchema.a("IS_ORDER_CHECK", boolean.class);
            oldVersion++;
        }

        // WkMyMemo is keyed by ORD_NO like the order classes and has a single MY_MEMO text entry,
        // so there is at most one memo per order number.
        if (oldVersion == 12) {
            RealmObjectSchema WkMyMemoSchema = schema.a("WkMyMemo");
            WkMyMemoSchema.a("ORD_NO", String.class, FieldAttribute.PRIMARY_KEY)
                    .a("MY_MEMO", String.class);
            oldVersion++;
        }

        if (oldVersion == 13) {
            RealmObjectSchema OrderDeliverySchema = schema.b("OrderDelivery");
            OrderDeliverySchema.a("DVRY_CNT", String.class);
            oldVersion++;
        }
        // Step 14 is the only step after step 0 that returns to OrderList; every other schema.b
        // step works on OrderDelivery.
        if (oldVersion == 14) {
            RealmObjectSchema OrderListSchema = schema.b("OrderList");
            OrderListSchema.a("PAY_ADD_VALUE_1", String.class);
            OrderListSchema.a("PAY_ADD_VALUE_2", String.class);
            OrderListSchema.a("PAY_ADD_VALUE_3", String.class);
            oldVersion++;
        }
        if (oldVersion == 15) {
            RealmObjectSchema OrderDeliverySchema = schema.b("OrderDelivery");
            OrderDeliverySchema.a("ORD_ST_NAME_FILTER", String.class);
            OrderDeliverySchema.a("EA_ADDR_STR_FILTER", String.class);
            oldVersion++;
        }
        // Step 16 is the last one, so 17 is the highest version this method can bring a database
        // to. A new step must check oldVersion == 17, increment it, and sit before the check
        // below.
        if (oldVersion == 16) {
            RealmObjectSchema OrderDeliverySchema = schema.b("OrderDelivery");
            OrderDeliverySchema.a("ORDER_TYPE", String.class);
            oldVersion++;
        }

        // Worked cases: a database stored at 17 with newVersion 17 skips every block and passes.
        // With newVersion 18, the chain stops at 17 and the message reads "Migration missing from
        // v17 to v18". A stored version above newVersion also skips every block and does not
        // throw.
        if (oldVersion < newVersion) {
            throw new IllegalStateException(String.format("Migration missing from v%d to v%d", oldVersion, newVersion));
        }
    }
}
