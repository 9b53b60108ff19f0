/*
 * Message carrying a transaction id, labelled with the type string checkpoint2Failure.
 */
package edu.ncsu.csc.mas.Sensors.messages;

import edu.ncsu.csc.mas.enactments.JessJ2EE.JJMessage;

public class checkpoint2Failure extends JJMessage
{

   public checkpoint2Failure(int transID)
   {
      super(transID, "checkpoint2Failure");	
   }
}
