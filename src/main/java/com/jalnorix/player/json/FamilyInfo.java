/*
 * Public fields only; nodes starts empty and holds child FamilyInfo entries, so the tree nests to
 * any depth.
 */
package com.jalnorix.player.json;

import java.util.ArrayList;
import java.util.List;

/**
 * An entry of the family tree: an app (title, description, picture, link) or a group of nodes.
 */
public class FamilyInfo {

	public String title;
	public String description;
	public String img;
	public String appURL;
	public List<FamilyInfo> nodes = new ArrayList<FamilyInfo>();
}
