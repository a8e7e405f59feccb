package com.jy.core;

public final class R {
  private R() {}
}
