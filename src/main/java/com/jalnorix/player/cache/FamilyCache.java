/*
 * Holds the family nodes fetched from one url, mirrored in family.xml in the app's files
 * directory. The constructor loads that file; fetch downloads the url, replaces the nodes and
 * overwrites the file. Both keep the same list object and return it on failure, so callers holding
 * getFamilies' result see later updates.
 */
package com.jalnorix.player.cache;

import android.content.Context;

import com.jalnorix.player.json.FamilyInfo;
import com.jalnorix.player.json.FamilyJson;
import com.jalnorix.player.util.FileUtils;
import com.jalnorix.player.util.network.FileDownloader;

import java.util.ArrayList;
import java.util.List;

public class FamilyCache {
	private String url;
	private String fileName = "family.xml";
	private String filePath = "";
	private FamilyJson familyJson;
	private List<FamilyInfo> families = new ArrayList<FamilyInfo>();

	public FamilyCache(Context context, String url) {
		this.url = url;	
		filePath = context.getFilesDir().getAbsolutePath() + "/" + fileName;
		loadFromFile();
	}
	
	public List<FamilyInfo> getFamilies(){
		return families;
	}

	public List<FamilyInfo> loadFromFile() {
		if ("" == filePath)
			return families;
		familyJson = FileUtils.loadJson(filePath, FamilyJson.class);
		if (familyJson == null)
			return families;
		// Only the first family entry's nodes are kept; an absent or empty family list leaves the
		// previous nodes in place.
		if (familyJson.family != null && !familyJson.family.isEmpty() && familyJson.family.get(0) != null){
			families.clear();
			FamilyInfo family = familyJson.family.get(0);
			families.addAll(family.nodes);
		}

		return families;
	}

	public List<FamilyInfo> fetch() {
		try {
			FileDownloader downloader = new FileDownloader(url);
			byte[] buffer = downloader.download();
			familyJson = FileUtils.parseJson(buffer, FamilyJson.class);
			if (familyJson == null)
				return families;

			if (familyJson.family != null && !familyJson.family.isEmpty() && familyJson.family.get(0) != null) {
				families.clear();
				FamilyInfo family = familyJson.family.get(0);
				families.addAll(family.nodes);
			}

			// Written after parsing succeeds, even when no first family entry was found.
			FileUtils.saveToFile(buffer, filePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return families;
	}
}
