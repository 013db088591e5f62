/*
 * Event raised by a MatrixFieldEditor and tagged with one of the type codes below; MatrixGenerator
 * passes the two conversion codes to fireTableConvert.
 */
package mipt.crec.lab.common.modules.gui.matrix;

import mipt.io.sync.ObjectEvent;

public class  MatrixEvent
extends ObjectEvent
{
    public static final int UNTYPED = 0;
    public static final int CONVERTION_INTO_DIAGONAL = 1;
    public static final int CONVERTION_INTO_FILLED = 2;

    
    private int type = UNTYPED;
    
public                  MatrixEvent(MatrixFieldEditor source)
{
    super(source);
}

public                  MatrixEvent(MatrixFieldEditor source, int type)
{
    super(source);
    
    setType(type);
}

/**
 * Reads the editor's value at the moment of the call; the event holds no value of its own.
 */
public Object getValue()
{
    return ((MatrixFieldEditor)getSource()).getEditorValue();
}

public final int getType()
{
    return type;
}

public void setType(int type)
{
    this.type = type;
}
}
