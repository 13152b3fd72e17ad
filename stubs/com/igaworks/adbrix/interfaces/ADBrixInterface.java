// Stand-in for the IgaWorks Adbrix SDK's interface holder (tracking service, not rebuilt here).
package com.igaworks.adbrix.interfaces;

public interface ADBrixInterface {
    enum CohortVariable { COHORT_1, COHORT_2, COHORT_3 }
}
