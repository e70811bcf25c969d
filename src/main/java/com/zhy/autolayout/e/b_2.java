/*
 * Scales views and integer sizes by the ratio of two values read from d(): f() over b() for width,
 * g() over c() for height. Every view method funnels into b, which passes a type code and size
 * type to a_2.c and applies any non-null result to the view, while k tags a view once.
 */
package com.zhy.autolayout.e;

import android.view.View;

import com.zhy.autolayout.R;

public class b_2 {

    /**
     * Runs g, e and c with size type 3, then j with 3, which is the same call i makes.
     */
    public static void a(View view) {
        g(view);
        e(view);
        c(view);
        j(view, 3);
    }

    public static void b(View view, int layoutAttrsType, int sizeType) {
        com.zhy.autolayout.a_2 attrs = com.zhy.autolayout.a_2.c(view, layoutAttrsType, sizeType);
        // A null result leaves the view untouched instead of failing.
        if (attrs != null) {
            attrs.b(view);
        }
    }


    public static void c(View view) {
        b(view, 16, 3);
    }

    public static void d(View view, int sizeType) {
        b(view, 16, sizeType);
    }

    public static void e(View view) {
        b(view, 8, 3);
    }

    public static void f(View view, int sizeType) {
        b(view, 8, sizeType);
    }

    public static void g(View view) {
        b(view, 3, 3);
    }

    public static void h(View view, int sizeType) {
        b(view, 3, sizeType);
    }

    public static void i(View view) {
        b(view, 4, 3);
    }

    public static void j(View view, int sizeType) {
        b(view, 4, sizeType);
    }


    //判断某个tag是否被修改过
    public static boolean k(View v) {
        // The first call finds no tag, stores a marker and returns false; later calls on that view
        // return true while the tag stays set.
        Object tag = v.getTag(R.id.id_tag_autolayout_size);
        if (tag != null) {
            return true;
        }
        v.setTag(R.id.id_tag_autolayout_size, "Just Identify");
        return false;
    }

    public static int m(int src) {
        int screenW = com.zhy.autolayout.d.a_2.d().f();
        int designW = com.zhy.autolayout.d.a_2.d().b();
        // Truncates: with f() 1080 and b() 720, src 7 gives 10.5, returned as 10.
        return (int) ((src * 1.0f / designW) * screenW);
    }

    public static float l() {
        return (com.zhy.autolayout.d.a_2.d().f() * 1.0f / com.zhy.autolayout.d.a_2.d().b());
    }

    public static int n(int src) {
        int screenW = com.zhy.autolayout.d.a_2.d().f();
        int designW = com.zhy.autolayout.d.a_2.d().b();
        int temp = src * screenW;
        // Same ratio as m but rounded up in integer arithmetic: src 7 gives 7560 / 720 = 10
        // remainder 360, so 11; src 10 gives exactly 15.
        return temp % designW == 0 ? temp / designW : temp / designW + 1;
    }

    public static int p(int src) {
        int screenH = com.zhy.autolayout.d.a_2.d().g();
        int designH = com.zhy.autolayout.d.a_2.d().c();
        // Height counterpart of m, truncating toward zero.
        return (int) ((src * 1.0f / designH) * screenH);
    }

    public static float o() {
        return (com.zhy.autolayout.d.a_2.d().g() * 1.0f / com.zhy.autolayout.d.a_2.d().c());
    }

    public static int q(int src) {
        int screenH = com.zhy.autolayout.d.a_2.d().g();
        int designH = com.zhy.autolayout.d.a_2.d().c();
        int temp = src * screenH;
        // Height counterpart of n, rounding up whenever a remainder is left.
        return temp % designH == 0 ? temp / designH : temp / designH + 1;
    }

}
