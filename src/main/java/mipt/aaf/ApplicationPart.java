package mipt.aaf;

/**
 * Interface which unite objects that can be associated with application.
 * Application is a container for these parts.
 */
public interface ApplicationPart 
{
    /**
     * Sets application which this part associated with.
     * @param appl application to set
     */
    void setApplication(Application appl);
}
