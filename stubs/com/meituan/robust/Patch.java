// Stand-in for the Robust hot-patch runtime (not served by any registry): the description of one
// patch that a PatchManipulate builds in fetchPatchList and the RobustCallBack receives back.
// Only the properties app/hotfix reads and writes are kept.
package com.meituan.robust;

public class Patch {
    private String name;
    private String localPath;
    private String tempPath;
    private String patchesInfoImplClassFullName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /** The runtime's working copy of the patch: beside the patch file, never the file itself (verifyPatch copies one onto the other). */
    public String getTempPath() {
        return tempPath == null ? null : tempPath + "_temp";
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getPatchesInfoImplClassFullName() {
        return patchesInfoImplClassFullName;
    }

    public void setPatchesInfoImplClassFullName(String patchesInfoImplClassFullName) {
        this.patchesInfoImplClassFullName = patchesInfoImplClassFullName;
    }

    @Override
    public String toString() {
        return "Patch{name=" + name + ", localPath=" + localPath + ", tempPath=" + tempPath + "}";
    }
}
