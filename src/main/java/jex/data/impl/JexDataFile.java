/*
 * Extends java.io.File with a display name, an identifier and a doubly linked chain of related
 * files. Building a file on a parent links the two both ways and copies the parent's identifier,
 * so every file in a chain shares one. A file made without an identifier gets one lazily from a
 * timestamp and a sequence shared by all instances. toArray and getRootFile walk the chain through
 * the parent and child links.
 */
package jex.data.impl;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import jex.util.date.DateTime;
import jex.util.seq.impl.SeqForMemory;

public class JexDataFile extends File {
    private static SeqForMemory SEQ = new SeqForMemory("File",999999);

    private static final long serialVersionUID = -2887483958948376587L;

    private String _strUUId = null;

    private String _strName = null;

    private JexDataFile _parent = null;

    private JexDataFile _child = null;

    public JexDataFile(String name,File file){
       // The cast selects the uuid constructor. A bare null would match both it and the
       // JexDataFile-parent constructor.
       this((String)null,name,file);
    }
    
    public JexDataFile(String uuid, String name,File file) {
        this(uuid,name,file.getAbsolutePath());
    }

    public JexDataFile(String uuid, String name,String pathname) {
        super(pathname);
        _strUUId=uuid;
        _strName =name;
    }

    public JexDataFile(JexDataFile parent,String name, File file) {
        this(parent,name,file.getAbsolutePath());
    }

    public JexDataFile(JexDataFile parent,String name, String pathname) {
        super(pathname);
        if(parent!=null){
            _parent = parent;
            // A parent holds only one child, so a second file built on the same parent replaces
            // the first as its child.
            parent._child = this;
            // Calling getUUId rather than reading the field means a parent without an id gets one
            // now, and both files then share it.
            _strUUId = parent.getUUId();
        }
        _strName = name;
    }

    public JexDataFile getParentFile() {
        // Overrides File.getParentFile to return the chain parent. It returns null at the head of
        // a chain and never the containing directory.
        return _parent;
    }

    public JexDataFile getChildFile() {
        return _child;
    }

    public boolean hasChildFile() {
        if (getChildFile() != null) return true;
        return false;
    }

    public String getUUId() {
        if (_strUUId == null)
            _strUUId = new StringBuilder("F").append(DateTime.getInstance().getDate("YYYYMMDDHH24MISS")).append("S")
                    .append(SEQ.getSeqFormat()).toString();
        return _strUUId;
    }

    public String getFileName() {
        return _strName;
    }


    public JexDataFile getRootFile() {
     if(_parent!=null) return _parent.getRootFile();
     return this;
    }
    
    public JexDataFile[] toArray() {
        List<JexDataFile> list=new LinkedList<JexDataFile>();
        
        if(_parent!=null) {
            JexDataFile file=_parent;
            while(file!=null) {
                // Ancestors are inserted at the front so the array runs from the root down. For
                // the chain A→B→C, calling toArray on B gives [A, B, C].
                list.add(0,file);
                file=file._parent;
            }
        }
        list.add(this);
        if(_child!=null) {
            JexDataFile file=_child;
            while(file!=null) {
                list.add(file);
                file=file._child;
            }
        }
            
        return list.toArray(new JexDataFile[list.size()]);
    }

}
