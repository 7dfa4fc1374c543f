/*
 * Forwards match-alba setting reads and writes to the model passed to the constructor, returning
 * the model's results unchanged. Only the single-setting lookup adds a check of its own before
 * delegating.
 */
package kr.co.draralia.m.controller;

import java.util.List;

import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModel;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelData;
import kr.co.draralia.m.model.matchalba.MatchAlbaSettingModelListBaseData;

public class MatchAlbaSettingController {

	private MatchAlbaSettingModel model;
	
	public MatchAlbaSettingController(MatchAlbaSettingModel model) {
		this.model = model;
	}

	/**
	 * The caller's list goes to the model as is, and the model's int result is passed straight
	 * back.
	 */
	public int getMatchAlbaSettingList(List<MatchAlbaSettingModelData> list) {
		return model.getMatchAlbaSettingList(list);
	}
	
	public int getMatchAlbaSettingDisplayList(List<MatchAlbaSettingModelListBaseData> list) {
		return model.getMatchAlbaSettingDisplayList(list);
	}
	
	/**
	 * An empty tb_idx skips the lookup and leaves data as the caller passed it; a null tb_idx
	 * throws NullPointerException from equals.
	 */
	public void getMatchAlbaSettingInfo(MatchAlbaSettingModelData data, String tb_idx) {
		
		if(!tb_idx.equals("")) {
			model.getMatchAlbaSettingInfo(data, tb_idx);
		}
	}

	public boolean addMatchAlbaSetting(MatchAlbaSettingModelData data) {
		
		return model.addMatchAlbaSettingData(data);
	}
	
	public boolean updateMatchAlbaSetting(MatchAlbaSettingModelData data) {
		
		return model.updateMatchAlbaSettingData(data);
	}
	
	public boolean deleteMatchAlbaSetting(String tb_idx) {
		
		return model.deleteMatchAlbaSettingData(tb_idx);
	}

	
}
