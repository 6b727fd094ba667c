package tada.model;

import java.io.Serializable;

/** The daily task that a finish dialog reports on. */
public class TaskInfo implements Serializable {
}
