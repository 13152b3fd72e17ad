// Stand-in for the IgaWorks commerce SDK's constants (tracking service, not rebuilt here).
package com.igaworks.commerce;

public class IgawCommerce {
    public enum Currency { KR_KRW }

    public enum IgawPaymentMethod { MobilePayment }
}
