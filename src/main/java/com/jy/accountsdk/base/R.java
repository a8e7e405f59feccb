package com.jy.accountsdk.base;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int drawable_dialog_bg = 2131165300;

    public static final int drawable_no_btn = 2131165301;

    public static final int drawable_yes_btn = 2131165302;

    private drawable() {}
  }

  public static final class id {
    public static final int dialog_yhxy_btn_content = 2131230848;

    public static final int dialog_yhxy_btn_no = 2131230849;

    public static final int dialog_yhxy_btn_yes = 2131230850;

    public static final int dialog_yhxy_title = 2131230851;

    private id() {}
  }

  public static final class layout {
    public static final int layout_dialog_common = 2131427390;

    public static final int layout_dialog_loading = 2131427391;

    private layout() {}
  }

  public static final class style {
    public static final int AlertDialogNOBG = 2131755010;

    private style() {}
  }
}
