/*
 * One public list field, null until filled.
 */
package com.jalnorix.player.json;

import java.util.List;

/**
 * The family (helper apps) answer; the first entry's nodes are the apps.
 */
public class FamilyJson {

	public List<FamilyInfo> family;
}
