/*
 * Holds update text and a version string. The only constructor takes both, so there is no empty
 * instance to fill in later.
 */
package cn.mivarex.cbn123.entity;

public class ClientVersion {		//客户端版本信息
	
	private String text;		//更新内容
	private String ver;
	
	public ClientVersion(String text, String ver) {
		this.text = text;
		this.ver = ver;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public String getVer() {
		return ver;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}
}
