package com.elrevex.smb.newengineer.Bean.order;

/**
 * The offer an engineer made on an order: body holds the price, the plan and the guarantee period.
 */
public class MakeOffersBean {

    public static class BodyBean {
        private String offerPrice;
        private String offerPlan;
        private String guaranteePoried;

        public String getOfferPrice() {
            return offerPrice;
        }

        public String getOfferPlan() {
            return offerPlan;
        }

        public String getGuaranteePoried() {
            return guaranteePoried;
        }
    }
}
