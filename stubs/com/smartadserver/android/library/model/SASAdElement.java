// Stand-in for the Smart AdServer SDK (ad service): a loaded ad.
package com.smartadserver.android.library.model;

public class SASAdElement {
}
