/*
 * Common type for resume list rows, where isSection tells headers from resumes.
 */
package kr.co.draralia.m.model.resume;

public interface ResumeModelRegBaseData {
	public abstract boolean isSection();
}
