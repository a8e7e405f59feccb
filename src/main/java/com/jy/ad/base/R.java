package com.jy.ad.base;

public final class R {
  private R() {}
}
