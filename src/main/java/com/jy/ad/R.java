package com.jy.ad;

public final class R {
  private R() {}
}
