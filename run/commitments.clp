(import edu.ncsu.csc.mas.enactments.JessJ2EE.*)
(defclass msg JJMessage)
(defclass com JJCommitment)
(defclass ccom JJConditionalCommitment)
