package com.jy.common;

public final class R {
  private R() {}

  public static final class drawable {
    public static final int drawable_dialog_bg = 2131165300;

    public static final int drawable_no_btn = 2131165301;

    public static final int drawable_yes_btn = 2131165302;

    private drawable() {}
  }

  public static final class id {
    public static final int dialog_yhxy_btn_content;

    public static final int dialog_yhxy_btn_no;

    public static final int dialog_yhxy_btn_yes;

    public static final int dialog_yhxy_title;

    private id() {}

    static {
      dialog_yhxy_btn_content = 2131230848;
      dialog_yhxy_btn_no = 2131230849;
      dialog_yhxy_btn_yes = 2131230850;
      dialog_yhxy_title = 2131230851;
    }
  }

  public static final class layout {
    public static final int layout_dialog_common;

    public static final int layout_dialog_loading;

    private layout() {}

    static {
      layout_dialog_common = 2131427390;
      layout_dialog_loading = 2131427391;
    }
  }

  public static final class style {
    public static final int AlertDialogNOBG;

    private style() {}

    static {
      AlertDialogNOBG = 2131755010;
    }
  }
}
