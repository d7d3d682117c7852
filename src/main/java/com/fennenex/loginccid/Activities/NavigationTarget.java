package com.fennenex.loginccid.Activities;

/**
* All known navigations targets.
*/
public enum NavigationTarget {

  /**
   * Only honoured when the user is already logged in.
   */
  REGISTER_EMAIL
}
