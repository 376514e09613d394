/*
 * Runnable that captures three paths when it is built and, when run, passes them unchanged to the
 * owner's unZipAndMove on whatever thread executes it.
 */
package com.game.motionelf.stats;

class PathOperationTask implements Runnable {
    final LocalResourceManager owner;
    private final String opPath;
    private final String resPath;
    private final String folder;

    PathOperationTask(LocalResourceManager man,String op_path,String res_path,String subFolder){
        owner=man;
        opPath=op_path;
        resPath=res_path;
        folder=subFolder;
    }

    @Override
    public void run() {
        owner.unZipAndMove(opPath,resPath,folder);
    }
}
