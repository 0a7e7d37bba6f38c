/*
 * An activity that adds nothing to BaseArticleActivity and inherits all its behavior.
 */
package com.jalnorix.player;

public class ShareToActivity extends BaseArticleActivity {
}
